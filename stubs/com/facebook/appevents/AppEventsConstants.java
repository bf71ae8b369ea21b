// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsConstants (see FacebookSdk.java
// beside it for why): only the parameter names the app uses.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_PARAM_SUCCESS = "fb_success";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";

    private AppEventsConstants() {
    }
}
