/*
 * Gives typed access to nine views of the include_junk_clean_ing layout: five images, a
 * LinearLayout and three text labels. It also declares a click listener that a concrete subclass
 * must implement. Instances come from the inflate overloads, which inflate this layout, or from
 * bind, which wraps a view that already exists. Every path reaches a ViewDataBinding helper given
 * this layout's resource id, with the default component supplied when the caller passes none. The
 * view fields are final and set once by the constructor; only the listener field is reassigned
 * later.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class IncludeJunkCleanIngBinding extends ViewDataBinding {
  @NonNull
  public final ImageView innerImageOne;

  @NonNull
  public final ImageView innerImageTwo;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView outerCircleImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * Typed as a LinearLayout, so callers can work on this group of views as one unit, and it sits
   * apart from the text labels that follow.
   */
  @NonNull
  public final LinearLayout garbageFoundLayout;

  @NonNull
  public final TextView garbageFoundText;

  @NonNull
  public final TextView garbageRetText;

  @NonNull
  public final TextView garbageUnitText;

  /**
   * Holds the value last passed to the subclass setter. getOnClickListener returns it without
   * change.
   */
  @Bindable
  public View.OnClickListener mOnclickListener;

  /**
   * Each view parameter is copied into its matching field in declaration order, so a subclass must
   * keep this order of nine views when it calls the constructor.
   */
  public IncludeJunkCleanIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView innerImageOne, ImageView innerImageTwo, ImageView leftImage,
      ImageView outerCircleImage, ImageView rightImage, LinearLayout garbageFoundLayout,
      TextView garbageFoundText, TextView garbageRetText, TextView garbageUnitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerImageOne = innerImageOne;
    this.innerImageTwo = innerImageTwo;
    this.leftImage = leftImage;
    this.outerCircleImage = outerCircleImage;
    this.rightImage = rightImage;
    this.garbageFoundLayout = garbageFoundLayout;
    this.garbageFoundText = garbageFoundText;
    this.garbageRetText = garbageRetText;
    this.garbageUnitText = garbageUnitText;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnclickListener;
  }

  @NonNull
  public static IncludeJunkCleanIngBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that passes no parent and false for
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeJunkCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeJunkCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_junk_clean_ing into the given parent, and attaches the result only when
    // attachToRoot is true.
    return ViewDataBinding.<IncludeJunkCleanIngBinding>inflateInternal(inflater, R.layout.include_junk_clean_ing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeJunkCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout parameters of the root are resolved without one.
    return ViewDataBinding.<IncludeJunkCleanIngBinding>inflateInternal(inflater, R.layout.include_junk_clean_ing, null, false, component);
  }

  public static IncludeJunkCleanIngBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeJunkCleanIngBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view of this layout through the superclass and casts it to this
    // type.
    return (IncludeJunkCleanIngBinding)bind(component, view, R.layout.include_junk_clean_ing);
  }
}
