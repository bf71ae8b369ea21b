/*
 * Typed access to junk_clean_parent_item through six final fields, among them the ConstraintLayout
 * content, a ProgressBar and two TextViews. Static factories inflate
 * R.layout.junk_clean_parent_item or bind an existing view. The non-deprecated factories add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which make the single
 * ViewDataBinding call.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class JunkCleanParentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeString;

  @NonNull
  public final TextView title;

  /**
   * In JunkCleanParentItemBindingImpl, content receives the root view itself, so content and
   * getRoot() refer to the same ConstraintLayout.
   */
  public JunkCleanParentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ConstraintLayout content, ImageView ivChecked, ProgressBar progressBar,
      TextView sizeString, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.content = content;
    this.ivChecked = ivChecked;
    this.progressBar = progressBar;
    this.sizeString = sizeString;
    this.title = title;
  }

  @NonNull
  public static JunkCleanParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JunkCleanParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are inherited and the root comes back unattached.
    return ViewDataBinding.<JunkCleanParentItemBinding>inflateInternal(inflater, R.layout.junk_clean_parent_item, null, false, component);
  }

  public static JunkCleanParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JunkCleanParentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JunkCleanParentItemBinding)bind(component, view, R.layout.junk_clean_parent_item);
  }

  @NonNull
  public static JunkCleanParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JunkCleanParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JunkCleanParentItemBinding>inflateInternal(inflater, R.layout.junk_clean_parent_item, root, attachToRoot, component);
  }
}
