package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.item_main_bottom, one tile of the main screen's bottom grid. The
 * click listener goes on the root, whose id is the include's id in activity_main.
 */
public abstract class ItemMainBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected View.OnClickListener mOnclickListener;

  protected ItemMainBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeText, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return mOnclickListener;
  }
}
