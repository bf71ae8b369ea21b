// Stand-in for the InMobi SDK (inmobi-ads, not served here): InMobiSdk. init reports success on
// the main thread.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * setAgeGroup ignores its argument here, while the SDK stores it for ad targeting.
 */
public final class InMobiSdk {
    public enum AgeGroup {
        BELOW_18,
        BETWEEN_18_AND_24,
        BETWEEN_25_AND_29,
        BETWEEN_30_AND_34,
        BETWEEN_35_AND_44,
        BETWEEN_45_AND_54,
        BETWEEN_55_AND_65,
        ABOVE_65
    }

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(accountId == null || accountId.isEmpty()
                        ? new Error("Account id is empty") : null);
            }
        });
    }

    public static void setAgeGroup(AgeGroup group) {
    }
}
