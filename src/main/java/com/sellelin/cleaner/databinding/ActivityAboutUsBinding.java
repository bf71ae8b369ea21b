/*
 * Abstract binding for the activity_about_us layout. It keeps final references to the about icon,
 * the back icon and the version text view, plus two bindable variables: a version string and a
 * click listener, whose setters a subclass implements. Every static factory ends in the data
 * binding library's inflateInternal or bind with the activity_about_us layout id, passing the
 * default component when the caller gives none.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView versionView;

  @Bindable
  public String version;

  @Bindable
  public View.OnClickListener clickListener;

  /**
   * The three views arrive already resolved from the inflated tree. _localFieldCount goes to
   * ViewDataBinding unchanged and sizes its table of observed fields.
   */
  public ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAboutIcon, ImageView ivBack, TextView tvAboutVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutIcon = ivAboutIcon;
    this.backIcon = ivBack;
    this.versionView = tvAboutVersion;
  }

  /**
   * Only the setter marks the value dirty and requests a rebind. Writing the public version field
   * directly changes what getVersion returns but does not by itself update versionView.
   */
  public abstract void setVersion(@Nullable String Version);

  @Nullable
  public String getVersion() {
    return version;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static ActivityAboutUsBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateIntoWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAboutUsBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutUsBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAboutUsBinding)bind(component, view, R.layout.activity_about_us);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflateIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAboutUsBinding)inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutUsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that the caller must add to a view
    // hierarchy itself.
    return (ActivityAboutUsBinding)inflateInternal(inflater, R.layout.activity_about_us, null, false, component);
  }
}
