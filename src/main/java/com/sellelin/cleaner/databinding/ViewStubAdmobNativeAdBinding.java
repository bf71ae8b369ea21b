package com.sellelin.cleaner.databinding;

import android.view.View;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of R.layout.view_stub_admob_native_ad: the native ad view whose asset views
 * the ad handler fills.
 */
public abstract class ViewStubAdmobNativeAdBinding extends ViewDataBinding {
  @NonNull
  public final NativeAdView nativeAdView;

  protected ViewStubAdmobNativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdView nativeAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdView = nativeAdView;
  }
}
