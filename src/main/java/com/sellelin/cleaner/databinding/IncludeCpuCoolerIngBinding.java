/*
 * Gives typed access to the views of the include_cpu_cooler_ing layout: five images, a
 * SnowflakesView and two text labels. It also declares a click listener slot that a subclass
 * implements. Bindings are made either by inflating the layout through the inflate overloads or by
 * wrapping an existing view through bind. Each path ends in a ViewDataBinding helper that is given
 * this layout's resource id, using the default component unless the caller supplies one. The view
 * fields are final and assigned once in the constructor; only the listener field changes
 * afterwards.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;
import com.sellelin.cleaner.page.cooler.SnowflakesView;

public abstract class IncludeCpuCoolerIngBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final ImageView innerImageOne;

  @NonNull
  public final ImageView innerImageTwo;

  @NonNull
  public final ImageView innerAppImage;

  @NonNull
  public final ImageView outerCircleImage;

  /**
   * Typed as SnowflakesView rather than a platform view, so code using this binding can call that
   * class's own methods directly.
   */
  @NonNull
  public final SnowflakesView snowflakesView;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView garbageFoundText;

  /**
   * Holds whatever the subclass setter last stored. getOnClickListener returns this value
   * unchanged.
   */
  @Bindable
  public View.OnClickListener mOnclickListener;

  /**
   * The arguments are stored field by field in declaration order, so a subclass must pass the
   * eight views exactly as listed here.
   */
  public IncludeCpuCoolerIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleImage, ImageView innerImageOne, ImageView innerImageTwo,
      ImageView innerAppImage, ImageView outerCircleImage, SnowflakesView snowflakesView,
      TextView appNameText, TextView garbageFoundText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.innerImageOne = innerImageOne;
    this.innerImageTwo = innerImageTwo;
    this.innerAppImage = innerAppImage;
    this.outerCircleImage = outerCircleImage;
    this.snowflakesView = snowflakesView;
    this.appNameText = appNameText;
    this.garbageFoundText = garbageFoundText;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnclickListener;
  }

  @NonNull
  public static IncludeCpuCoolerIngBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and routes through the overload with no parent, so the result is
    // not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeCpuCoolerIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCpuCoolerIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_cpu_cooler_ing with the given parent. With attachToRoot false, the parent
    // is used but the view is not added to it.
    return ViewDataBinding.<IncludeCpuCoolerIngBinding>inflateInternal(inflater, R.layout.include_cpu_cooler_ing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeCpuCoolerIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCpuCoolerIngBinding>inflateInternal(inflater, R.layout.include_cpu_cooler_ing, null, false, component);
  }

  public static IncludeCpuCoolerIngBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCpuCoolerIngBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (IncludeCpuCoolerIngBinding)bind(component, view, R.layout.include_cpu_cooler_ing);
  }
}
