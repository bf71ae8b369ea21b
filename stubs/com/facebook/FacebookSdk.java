// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): the real facebook-core cannot start
// without a Facebook app id and client token, which this project does not hold. Only the members the
// app calls; the flags are kept here and nothing is sent anywhere.
package com.facebook;

public final class FacebookSdk {
    private static boolean autoInitEnabled;
    private static boolean fullyInitialized;
    private static boolean advertiserIdCollectionEnabled;
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
