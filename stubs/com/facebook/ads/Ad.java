// Stand-in for Facebook Audience Network (audience-network-sdk, not served here): Ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
