// Part of the Google Mobile Ads stand-in (not an SDK class): the show logic that the stand-in's
// AppOpenAd and InterstitialAd share. On the main thread it reports shown, impression, then
// dismissed to the callback set at that moment; a second show reports a failure.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class FullScreenShow {
    private boolean shown;

    public void show(Supplier<FullScreenContentCallback> callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            FullScreenContentCallback callback = callbacks.get();
            if (callback == null) {
                return;
            }
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", "stand-in"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            handler.post(() -> {
                FullScreenContentCallback current = callbacks.get();
                if (current != null) {
                    current.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
