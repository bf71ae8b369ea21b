/*
 * Typed access to the junk_clean_child_item layout: an app icon, a check mark and two text views,
 * exposed as final fields. Static factories inflate R.layout.junk_clean_child_item or bind an
 * existing view through ViewDataBinding. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, so each inflate or bind
 * goes through one library entry point.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class JunkCleanChildItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView sizeString;

  @NonNull
  public final TextView title;

  /**
   * The root view is not a parameter here and has no field; callers reach it through getRoot().
   */
  public JunkCleanChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon, ImageView ivChecked, TextView sizeString, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.ivChecked = ivChecked;
    this.sizeString = sizeString;
    this.title = title;
  }

  @NonNull
  public static JunkCleanChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JunkCleanChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JunkCleanChildItemBinding>inflateInternal(inflater, R.layout.junk_clean_child_item, null, false, component);
  }

  public static JunkCleanChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JunkCleanChildItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JunkCleanChildItemBinding)bind(component, view, R.layout.junk_clean_child_item);
  }

  @NonNull
  public static JunkCleanChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflater apply its layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JunkCleanChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JunkCleanChildItemBinding>inflateInternal(inflater, R.layout.junk_clean_child_item, root, attachToRoot, component);
  }
}
