/*
 * Binds the main screen layout: a title include, six bottom-item includes that share one binding
 * type, and the image, text and container views of the clean area. All of these are handed in once
 * by the constructor and held in final fields. Two nullable bindable values, an enabled flag and a
 * click listener, have getters here and abstract setters for the implementing binding. The inflate
 * overloads end in inflateInternal with R.layout.activity_main, the bind overloads wrap a view
 * already inflated from it, and overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelin.cleaner.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Assigning this public field directly changes only what getEnabled returns. Any view update
   * depends on the setter in the implementing binding.
   */
  @Bindable
  public Boolean enabled;

  /**
   * Six fields share ItemMainBottomBinding, one for each of app manage, battery saver, CPU cooler,
   * phone boost, setting and VPN. Which instance lands in which field depends only on constructor
   * parameter position.
   */
  @NonNull
  public final ItemMainBottomBinding appManageItem;

  @NonNull
  public final ItemMainBottomBinding batterySaverItem;

  @NonNull
  public final ItemMainBottomBinding cpuCoolerItem;

  @NonNull
  public final IncludeMainTitleBinding mainTitle;

  @NonNull
  public final ItemMainBottomBinding phoneBoostItem;

  @NonNull
  public final ItemMainBottomBinding settingItem;

  @NonNull
  public final ItemMainBottomBinding vpnItem;

  /**
   * Several fields differ from their parameter names. ivMainCleanInter becomes cleanInnerCircle,
   * llJunkClean becomes junkCleanLayout, tvMUsed becomes memoryUsedText and tvSUsed becomes
   * storageUsedText.
   */
  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final ImageView cleanOuterCircle;

  @NonNull
  public final ImageView cleanInnerCircle;

  @NonNull
  public final ImageView outerCircle;

  @NonNull
  public final RelativeLayout junkCleanLayout;

  @NonNull
  public final ImageView cleanHat;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomContentLayout;

  @NonNull
  public final RelativeLayout cleanAfterLayout;

  @NonNull
  public final RelativeLayout cleanBeforeLayout;

  @NonNull
  public final TextView cleanInnerText;

  @NonNull
  public final TextView garbageFoundText;

  @NonNull
  public final TextView memoryUsedText;

  @NonNull
  public final TextView memoryNumText;

  @NonNull
  public final TextView storageUsedText;

  @NonNull
  public final TextView storageFlagText;

  @NonNull
  public final TextView storageNumText;

  @Bindable
  public View.OnClickListener onclickListener;

  /**
   * Each argument is stored as given, with no null check. Swapping two parameters of the same
   * type, such as two ItemMainBottomBinding or two TextView ones, still compiles but silently
   * assigns the wrong fields.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemMainBottomBinding includeAppManage, ItemMainBottomBinding includeBatterySaver,
      ItemMainBottomBinding includeCpuCooler, IncludeMainTitleBinding includeMainTitle,
      ItemMainBottomBinding includePhoneBoost, ItemMainBottomBinding includeSetting,
      ItemMainBottomBinding includeVpn, ImageView ivCircle, ImageView ivCleanOuterCircle,
      ImageView ivMainCleanInter, ImageView ivOuterCircle, RelativeLayout llJunkClean,
      ImageView mainCleanHat, LinearLayout mainContent, RelativeLayout mainContentBottom,
      RelativeLayout rlCleanAfter, RelativeLayout rlCleanBefore, TextView tvCleanInner,
      TextView tvGarbageFound, TextView tvMUsed, TextView tvMemoryNum, TextView tvSUsed,
      TextView tvStorageFlag, TextView tvStorageNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appManageItem = includeAppManage;
    this.batterySaverItem = includeBatterySaver;
    this.cpuCoolerItem = includeCpuCooler;
    this.mainTitle = includeMainTitle;
    this.phoneBoostItem = includePhoneBoost;
    this.settingItem = includeSetting;
    this.vpnItem = includeVpn;
    this.circleImage = ivCircle;
    this.cleanOuterCircle = ivCleanOuterCircle;
    this.cleanInnerCircle = ivMainCleanInter;
    this.outerCircle = ivOuterCircle;
    this.junkCleanLayout = llJunkClean;
    this.cleanHat = mainCleanHat;
    this.contentLayout = mainContent;
    this.bottomContentLayout = mainContentBottom;
    this.cleanAfterLayout = rlCleanAfter;
    this.cleanBeforeLayout = rlCleanBefore;
    this.cleanInnerText = tvCleanInner;
    this.garbageFoundText = tvGarbageFound;
    this.memoryUsedText = tvMUsed;
    this.memoryNumText = tvMemoryNum;
    this.storageUsedText = tvSUsed;
    this.storageFlagText = tvStorageFlag;
    this.storageNumText = tvStorageNum;
  }

  /**
   * Abstract, so the implementing binding decides how a new enabled value, null included, reaches
   * the views.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return onclickListener;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload, which honours root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up for an existing view by the activity_main layout id and casts the
    // result to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes a null root and false for attaching, so
    // the inflated view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the only overload that forwards a caller's root and attach choice to
    // inflateInternal.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is fixed to null and attachToRoot to false for every caller of this overload.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
