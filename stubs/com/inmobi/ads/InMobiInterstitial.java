// Stand-in for the InMobi SDK (inmobi-ads, not served here): InMobiInterstitial. A load succeeds
// at once (on the main thread); show reports displayed, then dismissed. A loaded ad shows once;
// showing without one (or while failShows is set) reports a display failure.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    /** Test switch: while set, every show reports a display failure. */
    public static boolean failShows;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        handler.post(() -> {
            if (!ready || failShows) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            listener.onAdDisplayed(this, new AdMetaInfo());
            handler.post(() -> listener.onAdDismissed(this));
        });
    }
}
