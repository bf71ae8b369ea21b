/*
 * Base type for the splash screen binding. A subclass receives the five views in its constructor
 * and implements both setters. The setters store agreed and the listener in the protected fields
 * the getters read, so the two can change independently.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.activity_splash. agreed hides the privacy row (check box, policy
 * link and continue button) while true; the click listener goes to those three views.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final View animView;

  @NonNull
  public final Button btnToMain;

  @NonNull
  public final ImageView policyCheckBox;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Boxed, so it is null before setAgreed is called or when null is passed.
   */
  @Bindable
  protected Boolean mAgreed;

  /**
   * Null until setOnclickListener is called.
   */
  @Bindable
  protected View.OnClickListener mOnclickListener;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View animView, Button btnToMain, ImageView policyCheckBox, ImageView splashIcon,
      TextView tvPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.btnToMain = btnToMain;
    this.policyCheckBox = policyCheckBox;
    this.splashIcon = splashIcon;
    this.tvPolicy = tvPolicy;
  }

  public abstract void setAgreed(@Nullable Boolean agreed);

  @Nullable
  public Boolean getAgreed() {
    return mAgreed;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return mOnclickListener;
  }
}
