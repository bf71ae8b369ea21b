/*
 * Typed handle for the item_setting layout. It keeps the three views the layout exposes by id in
 * final fields and offers static factories that either inflate the layout or wrap a view that is
 * already inflated. Each factory without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin hands
 * R.layout.item_setting to ViewDataBinding, so every path ends in one library call.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ItemSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemRight;

  @NonNull
  public final RelativeLayout rlItemNotification;

  @NonNull
  public final TextView tvItemSetting;

  /**
   * A subclass passes the views it found in the inflated tree. _localFieldCount is how many
   * observable fields that subclass tracks.
   */
  public ItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemRight, RelativeLayout rlItemNotification, TextView tvItemSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemRight = ivItemRight;
    this.rlItemNotification = rlItemNotification;
    this.tvItemSetting = tvItemSetting;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<ItemSettingBinding>inflateInternal(inflater, R.layout.item_setting, null, false, component);
  }

  public static ItemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingBinding)bind(component, view, R.layout.item_setting);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingBinding>inflateInternal(inflater, R.layout.item_setting, root, attachToRoot, component);
  }
}
