// Stand-in for the InMobi SDK (inmobi-ads, not served here): AdMetaInfo of a loaded ad. The app
// reads nothing from it, so it carries nothing.
package com.inmobi.ads;

public class AdMetaInfo {
}
