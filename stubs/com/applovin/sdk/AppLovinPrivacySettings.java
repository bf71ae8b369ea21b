// Stand-in for the AppLovin SDK (applovin-sdk, not served here): AppLovinPrivacySettings; the
// flags are accepted and not kept, as nothing here reads them.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean value, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
    }

    public static void setDoNotSell(boolean value, Context context) {
    }
}
