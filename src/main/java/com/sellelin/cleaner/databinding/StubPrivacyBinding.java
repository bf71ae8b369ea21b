/*
 * Typed access to the stub_privacy layout: final fields for an accept button, a back image, a
 * ScrollView and title and content text views, plus one bindable click-listener property. The
 * listener has a public getter here, while its setter is abstract and left to a subclass. The
 * static inflate and bind factories supply DataBindingUtil.getDefaultComponent() when no component
 * is given and pass R.layout.stub_privacy to ViewDataBinding.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class StubPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ScrollView svPrivacy;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the listener that getOnClickListener returns. Java leaves it null until a value is
   * stored.
   */
  @Bindable
  public View.OnClickListener mOnClickListener;

  public StubPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, ImageView ivBack, ScrollView svPrivacy, TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.ivBack = ivBack;
    this.svPrivacy = svPrivacy;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * The setter is spelled setOnclickListener while the getter is getOnClickListener. It has no
   * body here, so storing the listener and any rebind depend on the implementing subclass.
   */
  public abstract void setOnclickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static StubPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StubPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the returned root is detached and carries no parent layout
    // params.
    return ViewDataBinding.<StubPrivacyBinding>inflateInternal(inflater, R.layout.stub_privacy, null, false, component);
  }

  public static StubPrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StubPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    return (StubPrivacyBinding)bind(component, view, R.layout.stub_privacy);
  }

  @NonNull
  public static StubPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StubPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StubPrivacyBinding>inflateInternal(inflater, R.layout.stub_privacy, root, attachToRoot, component);
  }
}
