/*
 * Binds the junk-clean screen layout to three nullable bindable values (a cleaning flag, a cleaned
 * flag and a click listener) and exposes the back button, the top layout and three included panel
 * bindings as final fields. The setters are abstract and supplied by the implementing binding,
 * while the getters simply return the public fields. Every inflate overload ends in
 * inflateInternal with R.layout.activity_junk_clean, and both bind overloads wrap a view already
 * inflated from that layout. Overloads that take no component pass DataBindingUtil's default
 * component.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityJunkCleanBinding extends ViewDataBinding {
  /**
   * Null is allowed here. Assigning this public field directly only changes what getCleaning
   * returns, whereas setCleaning in the implementing binding also marks the field dirty and
   * schedules a rebind.
   */
  @Bindable
  public Boolean cleaning;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final IncludeCompleteBinding includeComplete;

  @NonNull
  public final IncludeJunkCleanIngBinding includeCleaning;

  @NonNull
  public final IncludeJunkCleanNotBinding includeNotClean;

  @NonNull
  public final RelativeLayout cleanTopLayout;

  /**
   * Same rule as cleaning: the field alone changes no view, and only setCleaned triggers a
   * visibility update.
   */
  @Bindable
  public Boolean cleaned;

  @Bindable
  public View.OnClickListener onclickListener;

  /**
   * Stores the views and sub-bindings it is handed without checks. The subclass passes 3 for
   * _localFieldCount, matching the three included bindings it observes.
   */
  public ActivityJunkCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, IncludeCompleteBinding junkCleanEd, IncludeJunkCleanIngBinding junkCleanIng,
      IncludeJunkCleanNotBinding junkCleanNot, RelativeLayout llCleanTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = ivBack;
    this.includeComplete = junkCleanEd;
    this.includeCleaning = junkCleanIng;
    this.includeNotClean = junkCleanNot;
    this.cleanTopLayout = llCleanTop;
  }

  public abstract void setCleaning(@Nullable Boolean cleaning);

  @Nullable
  public Boolean getCleaning() {
    return cleaning;
  }

  public abstract void setCleaned(@Nullable Boolean cleaned);

  @Nullable
  public Boolean getCleaned() {
    return cleaned;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return onclickListener;
  }

  @NonNull
  public static ActivityJunkCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJunkCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The single-argument inflate reaches this
    // overload with the default component.
    return ViewDataBinding.<ActivityJunkCleanBinding>inflateInternal(inflater, R.layout.activity_junk_clean, null, false, component);
  }

  @NonNull
  public static ActivityJunkCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJunkCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityJunkCleanBinding>inflateInternal(inflater, R.layout.activity_junk_clean, root, attachToRoot, component);
  }

  public static ActivityJunkCleanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJunkCleanBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up for an existing view by the activity_junk_clean layout id and casts the
    // result to this type.
    return (ActivityJunkCleanBinding)bind(component, view, R.layout.activity_junk_clean);
  }
}
