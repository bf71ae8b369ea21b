/*
 * Base type for the widgets screen binding. A subclass hands all seven views to the constructor
 * and implements setOnclickListener. The listener is kept in mOnclickListener and read back by
 * getOnclickListener. The three preview images take no bound value.
 */
package com.sellelin.cleaner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.activity_widgets: a preview image and an add button per widget.
 * The click listener goes to the three buttons and the back icon.
 */
public abstract class ActivityWidgetsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryWidgetImage;

  @NonNull
  public final Button btnBatteryWidget;

  @NonNull
  public final Button btnStorageWidget;

  @NonNull
  public final Button btnToolWidget;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView memoryWidgetImage;

  @NonNull
  public final ImageView storageWidgetImage;

  @Bindable
  protected View.OnClickListener mOnclickListener;

  /**
   * Parameters are in alphabetical order of field name, not in the order the views appear in the
   * layout.
   */
  protected ActivityWidgetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batteryWidgetImage, Button btnBatteryWidget, Button btnStorageWidget, Button btnToolWidget, ImageView ivBack, ImageView memoryWidgetImage, ImageView storageWidgetImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryWidgetImage = batteryWidgetImage;
    this.btnBatteryWidget = btnBatteryWidget;
    this.btnStorageWidget = btnStorageWidget;
    this.btnToolWidget = btnToolWidget;
    this.ivBack = ivBack;
    this.memoryWidgetImage = memoryWidgetImage;
    this.storageWidgetImage = storageWidgetImage;
  }

  public abstract void setOnclickListener(@Nullable View.OnClickListener onclickListener);

  @Nullable
  public View.OnClickListener getOnclickListener() {
    return mOnclickListener;
  }
}
