// Stand-in for Google Mobile Ads (play-services-ads, not served here): MobileAds start-up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: the stand-in fetches no ads. */
    public static void initialize(Context context) {
    }
}
