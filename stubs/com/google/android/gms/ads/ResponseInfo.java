// Stand-in for Google Mobile Ads (play-services-ads, not served here): ResponseInfo of a loaded ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    /** The stand-in serves its own placeholder ads, through no mediation adapter. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
