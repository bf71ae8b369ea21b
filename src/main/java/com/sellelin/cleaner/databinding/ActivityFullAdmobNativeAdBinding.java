/*
 * Declares the view handles for a full-screen native ad layout built on the Google Mobile Ads
 * NativeAdView and MediaView. It also holds a bindable click listener and the static methods that
 * inflate this layout or bind an existing view to it. A subclass passes the views in and
 * implements setOnclickListener. In that subclass only the cancel button and the back image
 * receive the listener; the other views are only exposed here for callers to fill. Each overload
 * that takes no component uses DataBindingUtil's default component.
 */
package com.sellelin.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sellelin.cleaner.R;

public abstract class ActivityFullAdmobNativeAdBinding extends ViewDataBinding {
    /**
     * The subclass setter writes this field, and the subclass's executeBindings reads it.
     */
    @Bindable
    public View.OnClickListener onclickListener;

    @NonNull
    public final LinearLayout backgroundLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Button ctaButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView backNativeImage;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView priceText;

    /**
     * This field is typed ImageView, even though the constructor parameter that fills it is named
     * tvStore.
     */
    @NonNull
    public final ImageView storeImage;

    /**
     * The subclass supplies these in this order from its slot array. Several parameter names
     * differ from their fields, so the order must stay in step with the subclass.
     */
    public ActivityFullAdmobNativeAdBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout background, Button btnCancel,
            LinearLayout content, Button cta, ImageView icon,
            ImageView ivBackNative, MediaView mediaView, NativeAdView nativeAdView,
            TextView primary, RatingBar ratingBar, TextView tvPrice, ImageView tvStore) {
        // The local field count tells the base class how many observable fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundLayout = background;
        this.cancelButton = btnCancel;
        this.contentLayout = content;
        this.ctaButton = cta;
        this.iconImage = icon;
        this.backNativeImage = ivBackNative;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.primaryText = primary;
        this.ratingBar = ratingBar;
        this.priceText = tvPrice;
        this.storeImage = tvStore;
    }

    @Nullable
    public View.OnClickListener getOnclickListener() {
        return onclickListener;
    }

    /**
     * The subclass stores the listener, marks it dirty and requests a rebind. The views get it on
     * the next binding pass.
     */
    public abstract void setOnclickListener(@Nullable android.view.View.OnClickListener onclick);

    @NonNull
    public static ActivityFullAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component is whatever DataBindingUtil holds globally, and it may be null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFullAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFullAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only laid out against
        // it.
        return ViewDataBinding.<ActivityFullAdmobNativeAdBinding>inflateInternal(inflater, R.layout.activity_full_admob_native_ad, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityFullAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityFullAdmobNativeAdBinding>inflateInternal(inflater, R.layout.activity_full_admob_native_ad, null, false, component);
    }

    public static ActivityFullAdmobNativeAdBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFullAdmobNativeAdBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must come from the activity_full_admob_native_ad layout, because the result is
        // cast to this type.
        return (ActivityFullAdmobNativeAdBinding)bind(component, view, R.layout.activity_full_admob_native_ad);
    }
}
