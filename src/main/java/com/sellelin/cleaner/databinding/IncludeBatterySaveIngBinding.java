/*
 * Gives typed access to the views of the include_battery_save_ing layout (five images and two text
 * labels) and a click listener slot that a concrete subclass must fill in. Callers get an instance
 * in one of two ways: they inflate the layout through one of the four inflate overloads, or they
 * wrap an already inflated view with bind. Every one of these paths ends in a ViewDataBinding
 * helper that is given this layout's resource id. The view fields are final and are set once by
 * the constructor, while the listener field changes each time setOnclickListener runs.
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

public abstract class IncludeBatterySaveIngBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView garbageFoundText;

  /**
   * Holds the listener last passed to setOnclickListener, and getOnClickListener returns it as it
   * stands. The subclass decides when it is pushed onto a view.
   */
  @Bindable
  public View.OnClickListener mOnclickListener;

  /**
   * _localFieldCount goes straight to the superclass. Each view argument is stored in the field of
   * the same name, so a caller must pass the views in exactly this order.
   */
  public IncludeBatterySaveIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleImage, ImageView innerImageOne, ImageView innerImageTwo,
      ImageView innerAppImage, ImageView outerCircleImage, TextView appNameText,
      TextView garbageFoundText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleImage = circleImage;
    this.innerImageOne = innerImageOne;
    this.innerImageTwo = innerImageTwo;
    this.innerAppImage = innerAppImage;
    this.outerCircleImage = outerCircleImage;
    this.appNameText = appNameText;
    this.garbageFoundText = garbageFoundText;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnclickListener;
  }

  @NonNull
  public static IncludeBatterySaveIngBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and routes through the overload that passes no parent and false
    // for attach, so the returned root belongs to no view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBatterySaveIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeBatterySaveIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method, so this is the one place that names
    // the layout resource for inflation with a parent.
    return ViewDataBinding.<IncludeBatterySaveIngBinding>inflateInternal(inflater, R.layout.include_battery_save_ing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeBatterySaveIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBatterySaveIngBinding>inflateInternal(inflater, R.layout.include_battery_save_ing, null, false, component);
  }

  public static IncludeBatterySaveIngBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBatterySaveIngBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by this layout's id and casts the result to this
    // type.
    return (IncludeBatterySaveIngBinding)bind(component, view, R.layout.include_battery_save_ing);
  }
}
