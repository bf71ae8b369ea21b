// Stand-in for the InMobi SDK (inmobi-ads, not served here): SdkInitializationListener.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null on success. */
    void onInitializationComplete(Error error);
}
