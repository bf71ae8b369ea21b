// Stand-in for the R class of the VPN SDK's UI library (app.common.ui), which is not served by any
// registry: its two resources used by SSNotification point at the app's own resources.
package app.common.ui;

public final class R {
    public static final class drawable {
        public static final int ic_notification_action = com.sellelin.cleaner.R.drawable.ic_notification_action;
    }

    public static final class string {
        public static final int notification_action = com.sellelin.cleaner.R.string.notification_action;
    }
}
