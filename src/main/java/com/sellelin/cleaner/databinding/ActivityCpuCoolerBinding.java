/*
 * Abstract binding for the activity_cpu_cooler layout, holding the back icon and the child
 * bindings of two included layouts, an IncludeCompleteBinding and an IncludeCpuCoolerIngBinding. A
 * bindable Boolean completed flag and a click listener have setters left to a subclass. The static
 * inflate and bind factories all go through the activity_cpu_cooler layout id, using the default
 * component unless one is passed.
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

public abstract class ActivityCpuCoolerBinding extends ViewDataBinding {
  @NonNull
  public final IncludeCompleteBinding completeLayout;

  @NonNull
  public final IncludeCpuCoolerIngBinding coolerLayout;

  @NonNull
  public final ImageView backIcon;

  /**
   * This is boxed, so null is a possible value besides true and false, and getCompleted returns it
   * unchanged.
   */
  @Bindable
  public Boolean completed;

  @Bindable
  public View.OnClickListener clickListener;

  /**
   * The cpuCoolerEd binding is stored as completeLayout and cpuCoolerIng as coolerLayout. Both are
   * child bindings whose views are reached through getRoot.
   */
  public ActivityCpuCoolerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeCompleteBinding cpuCoolerEd, IncludeCpuCoolerIngBinding cpuCoolerIng,
      ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeLayout = cpuCoolerEd;
    this.coolerLayout = cpuCoolerIng;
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
  public static ActivityCpuCoolerBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateIntoWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCpuCoolerBinding bind(@NonNull View view) {
    // Hands view to the library under the activity_cpu_cooler layout id and casts the resulting
    // binding to this type.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCpuCoolerBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCpuCoolerBinding)bind(component, view, R.layout.activity_cpu_cooler);
  }

  @NonNull
  public static ActivityCpuCoolerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCpuCoolerBinding inflateIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCpuCoolerBinding)inflateInternal(inflater, R.layout.activity_cpu_cooler, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCpuCoolerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root, because the parent is null and attachToRoot is false.
    return (ActivityCpuCoolerBinding)inflateInternal(inflater, R.layout.activity_cpu_cooler, null, false, component);
  }
}
