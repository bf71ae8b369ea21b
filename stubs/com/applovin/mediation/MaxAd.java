// Stand-in for the AppLovin MAX SDK (applovin-sdk, not served here): MaxAd.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
