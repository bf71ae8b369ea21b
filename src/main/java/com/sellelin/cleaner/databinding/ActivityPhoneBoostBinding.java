package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.activity_phone_boost. isComplete shows include_complete and hides
 * the boosting layout while true, the reverse otherwise; the click listener goes to the back icon
 * and both includes.
 */
public abstract class ActivityPhoneBoostBinding extends ViewDataBinding {
  @NonNull
  public final IncludeCompleteBinding includeComplete;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final IncludePhoneBoostIngBinding phoneBoostIng;

  @Bindable
  protected Boolean mIsComplete;

  @Bindable
  protected View.OnClickListener mOnclickListener;

  protected ActivityPhoneBoostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeCompleteBinding includeComplete, ImageView ivBack,
      IncludePhoneBoostIngBinding phoneBoostIng) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeComplete = includeComplete;
    this.ivBack = ivBack;
    this.phoneBoostIng = phoneBoostIng;
  }

  public abstract void setIsComplete(@Nullable Boolean isComplete);

  @Nullable
  public Boolean getIsComplete() {
    return mIsComplete;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return mOnclickListener;
  }
}
