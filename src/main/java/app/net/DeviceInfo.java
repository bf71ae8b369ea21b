/*
 * Collects device and user identity as one lazily created singleton: a device id, a locale tag,
 * the SIM operator code and a user id, each read once and cached in a field, plus consent,
 * tracking and account values passed straight through to the AppHost settings store. Building the
 * instance checks the settings schema version first. isChinaRegion combines a settings flag, the
 * restricted flag, the operator code and the locale tag to decide the region.
 */
package app.net;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Locale;

import app.util.ConsentPrefs;
import app.util.StringUtils;
import core.AppHost;

public class DeviceInfo {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DeviceInfo instance;

    private static final String prefKey = "c";

    /**
     * Kept in memory only; setConsent persists consent elsewhere and does not change this flag.
     */
    private boolean consentGranted = false;
    /**
     * These are caches for the getters below, where null means not yet read; each getter fills its
     * cache on first use, so later device changes are not picked up.
     */
    private String deviceId = null;
    private String localeTag = null;
    private String mccMnc = null;
    private String userId = null;

    private DeviceInfo() {

        AppHost host = AppHost.AppContext;

        // A stored schema other than 4 wipes the settings store before marking it as 4, so the
        // wipe happens once per stored version; getVersion reports the same 4.
        if(host.getSettings().getSchemaVersion() != 4) {
            host.getSettings().resetStore();
            host.getSettings().setSchemaVersion(4);
        }

    }

    private static String resolveDeviceId() {

        String id;
        AppHost host = AppHost.AppContext;

        // A previously stored id wins, which keeps the id stable across restarts; the Android id
        // comes next, and a random hex id comes last.
        if (!StringUtils.isEmpty(id = host.getSettings().getStoredDeviceId())) {
            return id;
        }

        if (StringUtils.isEmpty((id = readAndroidId()))) {
            id = generateRandomId();
        }

        // Only non-empty ids are stored, so an empty result is resolved again on a later call that
        // finds nothing stored.
        if (!StringUtils.isEmpty(id))
            host.getSettings().storeDeviceId(id);

        return (id != null ? id : "");
    }

    private static String generateRandomId() {

        try {
            SecureRandom random = new SecureRandom();
            String id = Long.toHexString(random.nextLong());

            // Regenerate while the hex id would also parse as a number
            int attempts = 10;
            boolean exceptionOccurred = false;
            // There are at most ten redraws, and the loop stops at the first id that fails to
            // parse: "3a9f" throws and ends it, while an all-digit "123456" parses and is redrawn.
            // If every draw parses, the last one is returned anyway.
            while(attempts-- > 0 && !exceptionOccurred) {
                try {
                    Float.parseFloat(id);
                    id = Long.toHexString(random.nextLong());
                } catch (NumberFormatException ignored) {
                    exceptionOccurred = true;
                }
            }

            return id;

        } catch (Exception ignored) {
            return "";
        }
    }

    private static String readLocaleTag() {
        Context ctx = AppHost.AppContext.getContext();

        String lang, country;
        Locale locale;

        // From API 24 the first entry of the locale list is the primary locale; older versions
        // expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = ctx.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = ctx.getResources().getConfiguration().locale;
        }

        lang = locale.getLanguage();
        country = locale.getCountry();

        // Language and country are joined with a hyphen, for example "en-US"; a locale without a
        // country gives "en-".
        return lang + "-" + country;
    }

    public static DeviceInfo getInstance() {

        // The unlocked check is a fast path; the second check under the lock keeps two racing
        // threads from building two instances.
        if (instance != null)
            return instance;

        synchronized (DeviceInfo.class) {
            if (instance == null)
                instance = new DeviceInfo();
        }

        return instance;
    }

    private static String readSimOperator() {
        TelephonyManager tm = AppHost.AppContext.getTelephonyManager();
        String operator = tm.getSimOperator();
        return operator != null ? operator : "";
    }

    private static String readAndroidId() {

        ContentResolver contentResolver = AppHost.AppContext.getContext().getContentResolver();
        try {
            return Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }

        return "";
    }

    public static boolean isStoredIdValid() {
        AppHost host = AppHost.AppContext;
        String storedId = host.getMainProcessName();
        String runtimeId = host.getCurrentProcessName();
        // True only when the current process name is non-null and equals the main process name.
        return runtimeId != null && runtimeId.equals(storedId);
    }

    public void setConsent(boolean consented) {
        // Consent is written to both the settings store and ConsentPrefs, and the consentGranted
        // field is left unchanged.
        AppHost.AppContext.getSettings().persistConsent(consented);
        ConsentPrefs.saveConsent(consented);
    }

    public String getAccountToken() {
        return AppHost.AppContext.getSettings().getAccountToken();
    }

    public boolean isRestricted() {
        return AppHost.AppContext.getSettings().isRestricted();
    }

    @NonNull
    public String getLocaleTag() {
        if (localeTag != null) return localeTag;
        String value = readLocaleTag();
        localeTag = value != null ? value : "";
        return localeTag;
    }

    public void setTrackingEnabled(boolean agreed) {
        AppHost.AppContext.getSettings().persistTrackingEnabled(agreed);
    }

    public String getDeviceId() {
        if (deviceId != null) return deviceId;
        deviceId = resolveDeviceId();
        return deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        AppHost.AppContext.getSettings().storeUserId(userId);
    }

    public boolean isChinaRegion() {
        // The stored flag overrides everything, and a restricted device is otherwise never treated
        // as China. After that, an operator code such as "46001" or a locale tag "zh-CN" (case
        // ignored) gives true.
        if (AppHost.AppContext.getSettings().isChinaFlag())
            return true;

        if (isRestricted())
            return false;

        // 460 is the mobile country code of China
        String mnc = getMccMnc();
        return mnc.startsWith("460") || getLocaleTag().equalsIgnoreCase("zh-cn");
    }

    public String getUserId() {
        // A null stored value is not cached, so the store is read again on the next call;
        // setUserId updates the cache and the store together.
        if(userId != null) return userId;
        userId = AppHost.AppContext.getSettings().getStoredUserId();
        return userId;
    }

    public void pushUserId(String userId) {
        // Hands the id to the settings object without touching the cached or stored userId.
        AppHost.AppContext.getSettings().pushUserIdRemote(userId);
    }

    public int getVersion() {
        return 4;
    }

    public boolean isConsentGranted() {
        return consentGranted;
    }

    public void setConsentGranted(boolean consentGranted) {
        this.consentGranted = consentGranted;
    }

    @NonNull
    public String getMccMnc() {
        if (mccMnc != null) return mccMnc;
        mccMnc = readSimOperator();
        mccMnc = mccMnc != null ? mccMnc : "";
        return mccMnc;
    }
}
