/*
 * Decides whether a rating prompt may be shown, through a lazily created singleton, from stored
 * preferences: the time of the last rating and per-version counters of app starts and VPN starts.
 */
package app.log

class RateHelper private constructor() {

    fun shouldShowRating(): Boolean {
        val appVersion = AppVersionUtils.getVersionCode()
        val oldRateTime = PrefsUtils.get("OldRateCount", 0L) as Long
        val currentTime = System.currentTimeMillis()

        // A stored rating time within 30 days (2,592,000,000 ms) blocks the prompt before any
        // counter is read.
        if (oldRateTime > 0) {
            val diff = currentTime - oldRateTime
            if (diff < 30 * 24 * 60 * 60 * 1000L) {
                LogUtils.logDebug("Has rated in mouth")
                return false
            }
        }

        if (appVersion <= 0) {
            LogUtils.logDebug("Failed to get Version Code")
            return false
        }

        // Counters are keyed by version code, so a new version reads them from 0 again; both must
        // reach 3.
        val startCount = PrefsUtils.get("appStartTime_$appVersion", 0) as Int
        if (startCount < 3) {
            LogUtils.logDebug("Start time not enable: $startCount")
            return false
        }

        val vpnStartCount = PrefsUtils.get("startVpnTime_$appVersion", 0) as Int
        if (vpnStartCount < 3) {
            LogUtils.logDebug("Vpn Start time not enable: $vpnStartCount")
            return false
        }

        return true
    }

    companion object {
        private const val ratingEnabled = true
        private const val logEnabled = false
        private var instance: RateHelper? = null

        fun getInstance(): RateHelper? {
            if (instance == null) synchronized(RateHelper::class.java) {
                if (instance == null) {
                    instance = RateHelper()
                }
            }
            return instance
        }
    }
}
