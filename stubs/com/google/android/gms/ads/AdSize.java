// Stand-in for Google Mobile Ads (play-services-ads, not served here): AdSize. The stand-in's
// banner only needs a size to be set before it loads, so an AdSize keeps no dimensions.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    /** A full-width banner. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        return new AdSize();
    }
}
