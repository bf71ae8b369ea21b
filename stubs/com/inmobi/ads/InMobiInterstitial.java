// Stand-in for the InMobi SDK (inmobi-ads, not served here): InMobiInterstitial. A load succeeds
// at once (on the main thread); show reports displayed, then dismissed. A loaded ad shows once;
// showing without one reports a display failure.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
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
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            listener.onAdDisplayed(this, new AdMetaInfo());
            handler.post(() -> listener.onAdDismissed(this));
        });
    }
}
