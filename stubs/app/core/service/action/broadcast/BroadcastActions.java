// Stand-in for the VPN engine's broadcast action names (app.core.service.action.broadcast).
package app.core.service.action.broadcast;

public class BroadcastActions {
    public static String getNotificationAction() {
        return "app.core.service.action.NOTIFICATION";
    }
}
