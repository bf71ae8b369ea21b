// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): the real facebook-core cannot start
// without a Facebook app id and client token, which this project does not hold. Only the members the
// app calls; they keep no flags and nothing is sent anywhere.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }
}
