/*
 * Abstract binding for the activity_app_manager layout, exposing the back icon, the RecyclerView
 * and one bindable click listener whose setter a subclass implements. The static inflate and bind
 * factories each hand the activity_app_manager layout id to the data binding library's
 * inflateInternal or bind, using the default component when none is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.cleaner.R;

public abstract class ActivityAppManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public View.OnClickListener clickListener;

  /**
   * Both views are taken as already resolved from the inflated tree, and _localFieldCount passes
   * straight to ViewDataBinding.
   */
  public ActivityAppManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = ivBack;
    this.recyclerView = recyclerView;
  }

  /**
   * Calling this setter, rather than writing the public clickListener field, is what marks the
   * value dirty and gets it onto the back icon at the next rebind.
   */
  public abstract void setOnclickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static ActivityAppManagerBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateIntoWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppManagerBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppManagerBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAppManagerBinding)bind(component, view, R.layout.activity_app_manager);
  }

  @NonNull
  public static ActivityAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppManagerBinding inflateIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the LayoutInflater meaning: when it is true and root is non-null, the
    // inflated layout is added to root as part of inflation.
    return (ActivityAppManagerBinding)inflateInternal(inflater, R.layout.activity_app_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAppManagerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAppManagerBinding)inflateInternal(inflater, R.layout.activity_app_manager, null, false, component);
  }
}
