package app.util;

import android.content.Context;

import app.core.storage.Prefs;
import app.log.LogUtils;
import core.AppHost;

/**
 * The VPN client's debug switch, its log output (printed through LogUtils while debug mode is on)
 * and the stored consent flag.
 */
public class ConsentPrefs {
    private static volatile boolean debugMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debugMode) LogUtils.INSTANCE.printDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugMode) LogUtils.INSTANCE.printInfo(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void saveConsent(boolean consent) {
        Context context = AppHost.AppContext.getContext();
        new Prefs(context, "consent").putBoolean("consent", consent);
    }
}
