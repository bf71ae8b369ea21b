// Stand-in for Google Mobile Ads (play-services-ads, not served here): NativeAd. The stand-in's
// ad is a plain placeholder: plain-text assets and a plain one-colour image.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Test switch: the call-to-action text that every ad reports. */
    public static String callToAction = "Open";
    private AdListener adListener;
    private boolean impressionRecorded;
    private final Image icon = new Image() {
        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(Color.GRAY);
        }
    };
    private final MediaContent mediaContent = new MediaContent() {
        @Override
        public boolean hasVideoContent() {
            return false;
        }

        @Override
        public Drawable getMainImage() {
            return new ColorDrawable(Color.LTGRAY);
        }
    };

    /** Made by the stand-in's AdLoader; the listener hears impressions and clicks of this ad. */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void destroy() {
        adListener = null;
    }

    /** Called by NativeAdView once the ad is on screen; counts once. */
    void recordImpression() {
        if (impressionRecorded || adListener == null) {
            return;
        }
        impressionRecorded = true;
        adListener.onAdImpression();
    }

    /** Called by NativeAdView when the call-to-action is clicked. */
    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }
}
