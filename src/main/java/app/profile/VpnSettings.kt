/*
 * Exposes VPN settings as typed properties over one Prefs store named "Core". Each getter reads
 * its key and falls back to a default when the key is unset. Each setter writes straight back.
 * applyToProfile copies the route, DNS, app lists and flags onto a Profile and zeroes its traffic
 * counters. clear resets every property to its default at once.
 */
package app.profile

import android.content.Context
import android.os.Build
import core.AppHost
import app.core.storage.Prefs
import shared.data.db.model.Profile

class VpnSettings(ctx: Context) {
    /**
     * Built on the application context, so this object does not hold on to the context it was
     * given.
     */
    private val prefs: Prefs = Prefs(ctx.applicationContext, "Core")
    /**
     * Only read through prefsName2. The store itself is opened under "Core".
     */
    private val prefsName: String = "vpn"

    var isForbid: Boolean
        get() = this.prefs.getBoolean("forbid", false)
        set(value) {
            this.prefs.putBoolean("forbid", value)
        }

    var isMetered: Boolean
        get() = this.prefs.getBoolean("metered", false)
        set(value) {
            this.prefs.putBoolean("metered", value)
        }

    var isIpv6: Boolean
        get() = this.prefs.getBoolean("isIpv6", false)
        set(value) {
            this.prefs.putBoolean("isIpv6", value)
        }

    var isUdpDns: Boolean
        get() = this.prefs.getBoolean("isUdpDns", false)
        set(value) {
            this.prefs.putBoolean("isUdpDns", value)
        }

    /**
     * Defaults to true, unlike the other Boolean flags, which default to false.
     */
    var isBypassApps: Boolean
        get() = this.prefs.getBoolean("isBypassApps", true)
        set(value) {
            this.prefs.putBoolean("isBypassApps", value)
        }

    var isProxyApps: Boolean
        get() = this.prefs.getBoolean("isProxyApps", false)
        set(value) {
            this.prefs.putBoolean("isProxyApps", value)
        }

    var isDebugMode: Boolean
        get() = this.prefs.getBoolean("debugMode", false)
        set(value) {
            this.prefs.putBoolean("debugMode", value)
        }

    val isDirectBootAware: Boolean
        get() = this.prefs.getBoolean("directBootAware", false)

    // the stored flag only counts where the host supports direct boot
    val isDirectBootEnabled: Boolean
        get() = AppHost.directBootSupported() && isDirectBootAware

    var isAlwaysAvailable: Boolean
        get() = this.prefs.getBoolean("alwaysAvailable", false)
        set(value) {
            this.prefs.putBoolean("alwaysAvailable", value)
        }

    var previousSdkVersion: Int
        get() = this.prefs.getInt("previousSdkVersion", 0)
        set(value) {
            this.prefs.putInt("previousSdkVersion", value)
        }

    /**
     * Reads 1800 until a value has been stored.
     */
    var availableTime: Int
        get() = this.prefs.getInt("availableTime", 1800)
        set(value) {
            this.prefs.putInt("availableTime", value)
        }

    val portProxy: Int
        get() = this.prefs.getInt("portProxy", 1080)

    val bindAddress: String
        get() = if (this.prefs.getBoolean("shareOverLan", false)) {
            "0.0.0.0"
        } else {
            "127.0.0.1"
        }

    val portLocalDns: Int
        get() = this.prefs.getInt("portLocalDns", 5450)

    /**
     * "dns.google" is used both as the store default and when getString yields null, so the getter
     * never returns null.
     */
    var remoteDns: String
        get() = this.prefs.getString("remoteDns", "dns.google") ?: "dns.google"
        set(value) = this.prefs.putString("remoteDns", value)

    var route: String
        get() = this.prefs.getString("route", "all") ?: "all"
        set(value) = this.prefs.putString("route", value)

    var appKey: String?
        get() = this.prefs.getString("appKey", null)
        set(value) = this.prefs.putString("appKey", value)

    /**
     * Defaults to an empty string rather than null, but null can still be stored through the
     * setter.
     */
    var plugin: String?
        get() = this.prefs.getString("plugin", "")
        set(value) = this.prefs.putString("plugin", value)

    /**
     * The stored key is spelled "Proxyed" with a capital P. A missing value reads as an empty
     * string.
     */
    var proxyed: String
        get() = this.prefs.getString("Proxyed", null) ?: ""
        set(value) = this.prefs.putString("Proxyed", value)

    var proxyedReal: String
        get() = this.prefs.getString("ProxyedReal", null) ?: ""
        set(value) = this.prefs.putString("ProxyedReal", value)

    var uuid: String?
        get() = this.prefs.getString("uuid", null)
        set(value) = this.prefs.putString("uuid", value)

    var token: String?
        get() = this.prefs.getString("token", null)
        set(value) = this.prefs.putString("token", value)

    // -1 is stored when no value is given
    var udpFallback: Long?
        get() = this.prefs.getLong("udpFallback", -1)
        set(value) = this.prefs.putLong("udpFallback", value ?: -1)

    var previousPingTime: Long
        get() = this.prefs.getLong("previousPingTime", 0)
        set(value) = this.prefs.putLong("previousPingTime", value)

    var assetUpdateTime: Long
        get() = this.prefs.getLong("assetUpdateTime", 0)
        set(value) = this.prefs.putLong("assetUpdateTime", value)

    var fetchMillis: Long
        get() = this.prefs.getLong("fetchMillis", 0)
        set(value) = this.prefs.putLong("fetchMillis", value)

    var fetchElapsed: Long
        get() = this.prefs.getLong("fetchElapsed", 0)
        set(value) = this.prefs.putLong("fetchElapsed", value)

    var blFetchTime: Long
        get() = this.prefs.getLong("blFetchTime", 0)
        set(value) = this.prefs.putLong("blFetchTime", value)

    /**
     * Overwrites the profile's fields with the current stored values, so any values already on the
     * profile are replaced.
     */
    fun applyToProfile(profile: Profile) {
        profile.setRoute(route)
        profile.setRemoteDns(remoteDns)
        profile.setProxyApps(isProxyApps)
        profile.setBypass(isBypassApps)
        profile.setProxyedApps(proxyed)
        profile.setUdpDns(isUdpDns)
        profile.setIpv6(isIpv6)
        // Metered is only applied on API 28 (P) and above. Older devices keep whatever metered
        // value the profile already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            profile.setMetered(isMetered)
        }
        profile.setPlugin(plugin)
        // When no fallback was ever given, this passes -1, because the getter returns the stored
        // -1 rather than null.
        profile.setUdpFallback(udpFallback)

        // Applying the settings also zeroes tx, rx and total, which resets the profile's traffic
        // counters.
        profile.setTx(0); profile.setRx(0); profile.setTotal(0)
    }

    fun clear() {
        // Removes every key in the "Core" store, so every property reads its default afterwards,
        // for example 1080 for portProxy and "all" for route.
        prefs.clear()
    }

    /**
     * Returns "vpn", not the name of the store these properties use.
     */
    val prefsName2: String get() = prefsName
}
