/*
 * Gives typed access to four views of the include_complete layout (a frame container, an image and
 * two text labels) and declares a click listener slot for a subclass. Instances come from the
 * inflate overloads or from bind on an existing view. Each of these delegates to a ViewDataBinding
 * helper with this layout's resource id, using the default component unless the caller passes one.
 * The view fields are set once in the constructor.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class IncludeCompleteBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView completeImage;

  @NonNull
  public final TextView completeMsgText;

  @NonNull
  public final TextView completeTitleText;

  /**
   * Stores the listener most recently given to the subclass setter. getOnClickListener reads it
   * back as is.
   */
  @Bindable
  public View.OnClickListener mOnclickListener;

  /**
   * Each view argument lands in the field of the same name, so callers must keep the argument
   * order: container, image, message, title.
   */
  public IncludeCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, ImageView completeImage, TextView completeMsgText,
      TextView completeTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.completeImage = completeImage;
    this.completeMsgText = completeMsgText;
    this.completeTitleText = completeTitleText;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnclickListener;
  }

  @NonNull
  public static IncludeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_complete into the given parent, and attaches the result only when
    // attachToRoot is true.
    return ViewDataBinding.<IncludeCompleteBinding>inflateInternal(inflater, R.layout.include_complete, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCompleteBinding>inflateInternal(inflater, R.layout.include_complete, null, false, component);
  }

  public static IncludeCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the existing binding for a view of this layout, cast to this type.
    return (IncludeCompleteBinding)bind(component, view, R.layout.include_complete);
  }
}
