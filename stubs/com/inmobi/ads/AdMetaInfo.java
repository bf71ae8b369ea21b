// Stand-in for the InMobi SDK (inmobi-ads, not served here): AdMetaInfo of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeId;

    public AdMetaInfo(String creativeId) {
        this.creativeId = creativeId;
    }
}
