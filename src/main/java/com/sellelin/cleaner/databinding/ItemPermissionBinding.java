package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.item_permission, one permission row: granted rows show the right
 * icon, the others the enable button.
 */
public abstract class ItemPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnItemEnable;

  @NonNull
  public final ImageView ivItemLeft;

  @NonNull
  public final ImageView ivItemRight;

  @NonNull
  public final TextView tvItemAccess;

  @NonNull
  public final TextView tvItemContent;

  protected ItemPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnItemEnable, ImageView ivItemLeft, ImageView ivItemRight, TextView tvItemAccess, TextView tvItemContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnItemEnable = btnItemEnable;
    this.ivItemLeft = ivItemLeft;
    this.ivItemRight = ivItemRight;
    this.tvItemAccess = tvItemAccess;
    this.tvItemContent = tvItemContent;
  }
}
