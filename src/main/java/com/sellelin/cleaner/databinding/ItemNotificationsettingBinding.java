package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.item_notificationsetting, one reminder row with its switch image.
 */
public abstract class ItemNotificationsettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemRight;

  @NonNull
  public final TextView tvItemContent;

  @NonNull
  public final TextView tvItemTitle;

  protected ItemNotificationsettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemRight, TextView tvItemContent, TextView tvItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemRight = ivItemRight;
    this.tvItemContent = tvItemContent;
    this.tvItemTitle = tvItemTitle;
  }
}
