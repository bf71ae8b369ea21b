/*
 * Abstract binding for the activity_battery_saver layout, holding the back icon and the child
 * bindings of two included layouts, one for the saving state and one for the completed state. Its
 * bindable values are a Boolean completed flag, which the implementing subclass turns into a
 * choice of which include is shown, and a click listener. The static factories all resolve through
 * the activity_battery_saver layout id, using the default component unless one is given.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityBatterySaverBinding extends ViewDataBinding {
  @NonNull
  public final IncludeCompleteBinding completeLayout;

  @NonNull
  public final IncludeBatterySaveIngBinding savingLayout;

  @NonNull
  public final ImageView backIcon;

  /**
   * This is a boxed Boolean, so it may be null. The implementing subclass unboxes null as false,
   * which shows the saving layout.
   */
  @Bindable
  public Boolean completed;

  @Bindable
  public View.OnClickListener clickListener;

  /**
   * The included layouts come in as their own binding objects rather than as views, so their roots
   * are reached through getRoot.
   */
  public ActivityBatterySaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeCompleteBinding batterySaveEd, IncludeBatterySaveIngBinding batterySaveIng,
      ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeLayout = batterySaveEd;
    this.savingLayout = batterySaveIng;
    this.backIcon = ivBack;
  }

  public abstract void setCompleted(@Nullable Boolean completed);

  @Nullable
  public Boolean getCompleted() {
    return completed;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static ActivityBatterySaverBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateIntoWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBatterySaverBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBatterySaverBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the library produces for view under the activity_battery_saver layout
    // id to this type.
    return (ActivityBatterySaverBinding)bind(component, view, R.layout.activity_battery_saver);
  }

  @NonNull
  public static ActivityBatterySaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBatterySaverBinding inflateIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBatterySaverBinding)inflateInternal(inflater, R.layout.activity_battery_saver, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBatterySaverBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBatterySaverBinding)inflateInternal(inflater, R.layout.activity_battery_saver, null, false, component);
  }
}
