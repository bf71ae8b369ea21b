// Stand-in for the AppLovin MAX SDK (applovin-sdk, not served here): MaxInterstitialAd. A load
// succeeds at once (on the main thread); showAd reports displayed, then hidden. A loaded ad shows
// once; showing without a loaded ad (or while failShows is set) reports a display failure.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    /** Test switch: while set, every show reports a display failure. */
    public static boolean failShows;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        handler.post(() -> {
            if (!ready || failShows) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new Error("No ad is ready to show for " + adUnitId));
                }
                return;
            }
            ready = false;
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            });
        });
    }

    private static final class Error implements MaxError {
        private final String message;

        Error(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getAdLoadFailureInfo() {
            return message;
        }
    }
}
