/*
 * Keeps the Application, the activity class and the notification class passed to init, and builds
 * a Settings object over the "vpn_core" Prefs store the first time one is asked for. init has to
 * run before any method that reads application: until then getContext returns null, and getAppId,
 * the process-name getters and getTelephonyManager throw NullPointerException. Each init drops the
 * cached Settings, so the next getSettings builds a new one on the current application. Each
 * Settings accessor reads or writes a single preference key with a fixed default.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.activity.ComponentActivity;

import com.evretor.ss.SSNotification;

import app.core.storage.Prefs;
import app.log.ProcessUtils;

/**
 * The VPN client's context and settings, set up once by VpnManager.start in every process.
 * app.vpn.service.AppContext.INSTANCE is this same object.
 */
public class AppHost {
    /**
     * The one shared instance; its fields are not final, so every getter returns whatever the most
     * recent init stored.
     */
    public static final AppHost AppContext = new AppHost();

    private Application application;
    private Class<? extends ComponentActivity> activityClass;
    private Class<? extends SSNotification> notificationClass;
    private Settings settings;

    public void init(Application application, Class<? extends ComponentActivity> activityClass, Class<? extends SSNotification> notificationClass) {
        this.application = application;
        this.activityClass = activityClass;
        this.notificationClass = notificationClass;
        synchronized (this) {
            // The cached Settings was built on the previous application's Prefs, so clearing it
            // makes getSettings rebuild it. Doing this under the same lock as getSettings keeps
            // the two from interleaving.
            settings = null;
        }
    }

    public Context getContext() {
        return application;
    }

    public Class<? extends ComponentActivity> getActivityClass() {
        return activityClass;
    }

    public Class<? extends SSNotification> getNotificationClass() {
        return notificationClass;
    }

    public synchronized Settings getSettings() {
        if (settings == null) {
            // Built lazily on the application current at that moment, so it has to follow init.
            settings = new Settings(new Prefs(application, "vpn_core"));
        }
        return settings;
    }

    public Settings currentSettings() {
        // Same object as getSettings, including its lazy build.
        return getSettings();
    }

    public String getAppId() {
        return application.getPackageName();
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The process the client belongs in: the application's main process. */
    public String getMainProcessName() {
        return application.getApplicationInfo().processName;
    }

    /** The name of the process running now, or null when it is not listed. */
    public String getCurrentProcessName() {
        // Application.getProcessName only exists from API 28 (P); older devices take the
        // ProcessUtils path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return ProcessUtils.INSTANCE.getProcessName(application);
    }

    public static boolean directBootSupported() {
        // Direct boot arrived in API 24 (N), so this is true from that level on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * The client's persisted settings. The account token is the app key stored by storeUserId.
     */
    public static class Settings {
        private final Prefs prefs;

        /**
         * Package-private, so only code in package core (getSettings here) can build one.
         */
        Settings(Prefs prefs) {
            this.prefs = prefs;
        }

        public void setFilterEnabled(boolean v) { prefs.putBoolean("filterEnabled", v); }
        public boolean isFilterEnabled() { return prefs.getBoolean("filterEnabled", false); }
        public void setFilterExclusive(boolean v) { prefs.putBoolean("filterExclusive", v); }
        public boolean isFilterExclusive() { return prefs.getBoolean("filterExclusive", false); }
        public void setFilterText(String v) { prefs.putString("filterText", v); }
        public String getFilterText() { return prefs.getString("filterText", ""); }
        /**
         * This class has no getter for the hosts string.
         */
        public void setFilterHosts(String v) { prefs.putString("filterHosts", v); }
        public void setConnected(boolean v) { prefs.putBoolean("connected", v); }
        public boolean isConnected() { return prefs.getBoolean("connected", false); }
        public void setUnlimited(boolean v) { prefs.putBoolean("unlimited", v); }
        /**
         * Unlike the other flags, this one defaults to true, so a fresh store reads as unlimited
         * with getTimeLimit 0.
         */
        public boolean isUnlimited() { return prefs.getBoolean("unlimited", true); }
        public void setTimeLimit(int v) { prefs.putInt("timeLimit", v); }
        public int getTimeLimit() { return prefs.getInt("timeLimit", 0); }
        public void setSchemaVersion(int v) { prefs.putInt("schemaVersion", v); }
        public int getSchemaVersion() { return prefs.getInt("schemaVersion", 0); }
        /**
         * Removes every key, device and user id included; afterwards each getter returns its
         * default, e.g. getAccountToken gives null and serviceMode gives "vpn".
         */
        public void resetStore() { prefs.clear(); }
        public void storeDeviceId(String id) { prefs.putString("deviceId", id); }
        public String getStoredDeviceId() { return prefs.getString("deviceId", null); }
        public void persistConsent(boolean v) { prefs.putBoolean("consent", v); }
        /**
         * Consent and tracking are only written here; this class never reads them back.
         */
        public void persistTrackingEnabled(boolean v) { prefs.putBoolean("tracking", v); }
        public String getAccountToken() { return getStoredUserId(); }
        /**
         * This class only reads the restricted and china flags and never sets them.
         */
        public boolean isRestricted() { return prefs.getBoolean("restricted", false); }
        public boolean isChinaFlag() { return prefs.getBoolean("china", false); }
        public void storeUserId(String id) { prefs.putString("userId", id); }
        public String getStoredUserId() { return prefs.getString("userId", null); }
        /**
         * Writes the id to the local "pushedUserId" key; nothing is sent anywhere, and
         * getStoredUserId still reads "userId".
         */
        public void pushUserIdRemote(String id) { prefs.putString("pushedUserId", id); }
        /**
         * Returns "vpn" while the key has never been set.
         */
        public String serviceMode() { return prefs.getString("serviceMode", "vpn"); }
    }
}
