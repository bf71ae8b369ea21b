package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.item_complete, one suggestion row of the result page.
 */
public abstract class ItemCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ImageView ivItemLeft;

  @NonNull
  public final TextView tvItemContent;

  protected ItemCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnComplete, ImageView ivItemLeft, TextView tvItemContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.ivItemLeft = ivItemLeft;
    this.tvItemContent = tvItemContent;
  }
}
