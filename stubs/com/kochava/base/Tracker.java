// Stand-in for the Kochava tracker SDK (com.kochava.base.Tracker), which no registry here serves:
// only the members the app calls. configure() takes the configuration and keeps nothing; nothing
// is sent anywhere.
package com.kochava.base;

import android.content.Context;

public final class Tracker {
    private Tracker() {
    }

    public static void configure(Configuration configuration) {
    }

    public static final class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }
}
