// Stand-in for the AppLovin SDK (applovin-sdk, not served here): AppLovinSdkConfiguration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public enum ConsentDialogState {
        UNKNOWN,
        APPLIES,
        DOES_NOT_APPLY
    }

    /** The stand-in knows no region, so whether a consent dialog applies is unknown. */
    public ConsentDialogState getConsentDialogState() {
        return ConsentDialogState.UNKNOWN;
    }
}
