// Stand-in for Google Mobile Ads (play-services-ads, not served here): MediaContent of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();
}
