/*
 * Typed access to the item_vpn_server row: four final view fields (two ImageViews, a
 * RelativeLayout and a TextView) plus static factories that inflate the layout or wrap an existing
 * view. Calls without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those overloads pass R.layout.item_vpn_server to ViewDataBinding, and bind
 * casts the library's result to this type.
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

public abstract class ItemVpnServerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemNation;

  @NonNull
  public final ImageView ivItemRight;

  @NonNull
  public final RelativeLayout rlItemServer;

  @NonNull
  public final TextView tvItemServerCity;

  /**
   * Each view argument is stored once in a final field. The concrete subclass supplies the views
   * in this parameter order after mapping the tree.
   */
  public ItemVpnServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemNation, ImageView ivItemRight, RelativeLayout rlItemServer,
      TextView tvItemServerCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemNation = ivItemNation;
    this.ivItemRight = ivItemRight;
    this.rlItemServer = rlItemServer;
    this.tvItemServerCity = tvItemServerCity;
  }

  @NonNull
  public static ItemVpnServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVpnServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVpnServerBinding>inflateInternal(inflater, R.layout.item_vpn_server, null, false, component);
  }

  public static ItemVpnServerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVpnServerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVpnServerBinding)bind(component, view, R.layout.item_vpn_server);
  }

  @NonNull
  public static ItemVpnServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVpnServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root. With a null root nothing is
    // attached, whatever the flag says.
    return ViewDataBinding.<ItemVpnServerBinding>inflateInternal(inflater, R.layout.item_vpn_server, root, attachToRoot, component);
  }
}
