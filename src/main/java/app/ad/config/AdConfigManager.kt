package app.ad.config

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import android.os.Looper
import android.os.SystemClock
import app.config.AppConfig
import app.config.NotificationCodes
import app.log.CryptoUtils
import app.log.FileUtils
import app.log.LogUtils
import app.log.PrefsUtils
import app.ads.settings.AdTypeConstants
import app.report.ReportEvent
import com.google.gson.Gson
import com.sellelin.cleaner.R
import com.sellelin.cleaner.ad.model.AdModels
import com.sellelin.cleaner.base.MyApplication
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ad config manager
 * Singleton pattern for managing ad configuration
 */
class AdConfigManager private constructor() {

    private val isShowing = AtomicBoolean(false)
    private var pendingClear: Disposable? = null

    /**
     * Get ad configuration
     */
    var adConfig: AdModels.AdConfig? = null
        private set

    /**
     * Get ad placement configuration for specified ID
     * @param placementId placement ID
     * @return AdPlacement or null (if configuration does not exist)
     */
    fun findPlacement(placementId: Int): AdModels.AdPlacement? {
        val config = adConfig ?: return null
        return config.placements?.get(placementId)
    }

    /**
     * Determine whether to skip VPN guide page show
     * @return true = skip guide page, false = show guide page
     */
    fun shouldSkipVpnTip(): Boolean {
        val config = adConfig ?: return true

        val extra = config.extra ?: return true

        if (extra.isEmpty()) return true

        // Check needTipVPN config item
        if (extra.containsKey("needTipVPN")) {
            val needTipVPN = extra["needTipVPN"]
            // The tip is shown only for a positive number; a missing key, zero or a non-numeric
            // value skips it.
            return when (needTipVPN) {
                is Int -> needTipVPN == 0
                is Double -> needTipVPN <= 0.0
                else -> true
            }
        }

        return true
    }

    /**
     * Clear the saved click record
     * @param place parameter place
     */
    fun clearClick(place: Int) {
        // Only one click record exists, so place does not affect what is removed.
        PrefsUtils.remove("CLEAR_CLICK")
    }

    /**
     * Find available ad placement
     */
    fun findAvailablePlacement(placementId: Int): AdModels.AdPlacement? {
        adConfig ?: return null

        // Try the AdMob placements first
        val admobPlacement = getValidPlacement(placementId)
        if (admobPlacement != null) return admobPlacement

        // Otherwise fall back to the general placement map
        return findPlacement(placementId)
    }

    /**
     * Get valid ad placement
     */
    fun getValidPlacement(placementId: Int): AdModels.AdPlacement? {
        val config = adConfig ?: return null

        var list = config.admob
        if (list.isNullOrEmpty()) return null
        val placement = list.get(placementId)
        if (placement != null && canShowAd(placement)) {
            // This changes the placement object held in adConfig, so later lookups of the same
            // entry see platformType 0.
            return placement.apply {
                platformType = AdTypeConstants.PLATFORM_ADMOB
            }
        }

        return null
    }

    /**
     * Get open ad load count
     */
    fun getOpenAdLoadCount(): Int {
        val config = adConfig ?: return 6

        val extra = config.extra ?: return 6

        if (extra.isEmpty()) return 6

        if (!extra.containsKey("perLoadOpenAdT")) return 6

        var value = extra["perLoadOpenAdT"]
        // Numbers may arrive as Int or Double; a Double is truncated, so 12.9 gives 12. Only 3 to
        // 50 is accepted, otherwise the default of 6 applies.
        val need = when (value) {
            is Int -> value
            is Double -> value.toInt()
            else -> 0
        }
        if (need <= 2) return 6
        if (need > 50) return 6
        return need
    }

    /**
     * Check if ad can be shown
     */
    private fun canShowAd(adPlacement: AdModels.AdPlacement): Boolean {
        adConfig ?: return false

        // Check overall ad show limit first
        if (!isGlobalLimitOk()) {
            return false
        }

        // Then check specific placement ad show limit
        return canShowPlacement(adPlacement.placementId)
    }

    /**
     * Placement requested callback
     *
     * @param placementType placement type
     * @param placementId   placement ID
     */
    fun onPlacementRequested(placementType: Int, placementId: Int) {
        LogUtils.logDebug("Ad placementType: $placementType, placementId: $placementId")
        adConfig ?: return

        // Count towards both the global limit and the placement itself
        recordGlobalShow()
        recordPlacementShow(placementId)
    }

    /**
     * Check if showing
     */
    fun isShowing(): Boolean {
        return isShowing.get()
    }

    /**
     * Set showing status
     */
    fun setShowing(toIsShowing: Boolean) {
        if (toIsShowing) {
            setShowToTrue()
        } else {
            setShowToFalse()
        }
    }

    /**
     * Save config to local
     * @param data config data
     */
    fun saveConfig(data: String) {
        // Save to file
        if (Looper.getMainLooper().getThread() === Thread.currentThread()) {
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe {
                    saveConfigDelayed(data)
                }
            return
        }
        saveConfigDelayed(data)
    }

    private fun saveConfigDelayed(data: String) {
        // Each save replaces the whole previous file.
        FileUtils.instance.writeToFilesDir(data, "default.config")
    }

    /**
     * Get VPN ad load count
     */
    fun getVpnAdLoadCount(): Int {
        val config = adConfig ?: return 30

        val extra = config.extra ?: return 30

        if (extra.isEmpty()) return 30

        if (!extra.containsKey("perLoadVPNAdT")) return 30

        var value = extra["perLoadVPNAdT"]
        // Same rule as the open-ad count: 3 to 50 is accepted, otherwise 30.
        val need = when (value) {
            is Int -> value
            is Double -> value.toInt()
            else -> 0
        }
        if (need <= 2) return 30
        if (need > 50) return 30
        return need
    }

    /**
     * Parse config
     * @param json JSON data string
     */
    fun parseConfig(json: String, isLocal: Boolean, encrypt: Boolean) {
        var configJson = json
        if (json.isEmpty()) return
        // Decrypt AES
        if (encrypt) {
            val aesCode = MyApplication.get().getString(R.string.body_aes)
            configJson = CryptoUtils.decrypt(aesCode, json) ?: ""
            LogUtils.logError("Local: $isLocal")
            LogUtils.logDebug("Parser Config: $configJson")
        }
        // An empty input or a failed decryption leaves the current config unchanged.
        if (configJson.isEmpty()) return
        try {
            val gson = Gson()
            val config =
                gson.fromJson<AdModels.AdConfig>(configJson, AdConfigTypeToken().getType())
            if (config == null || config.packageName.isNullOrEmpty()) {
                return
            }
            // Verify if package name matches
            var packageName = MyApplication.get().getPackageName()
            // A config for another package is rejected and the previous config is kept.
            if (packageName == config.packageName) {
                this.adConfig = config
            } else {
                LogUtils.logError("AConfig package error")
            }

        } catch (e: Exception) {
            LogUtils.logError("AConfig Exception error")
        }
    }

    /**
     * Record a display timestamp for the specified placement (-1 for global)
     */
    private fun recordShow(placementId: Int, maxAdCount: Int) {
        // Zero, negative or 100-and-above caps record nothing, matching isWithinShowLimit, which
        // treats those caps as unlimited.
        if (maxAdCount <= 0) {
            return
        }
        if (maxAdCount >= 100) {
            return
        }
        val cutoff = AppConfig.cutoff
        // Timestamps are whole seconds since AppConfig.cutoff, stored oldest first and joined with
        // "_"; isWithinShowLimit reads them in the same form.
        val nowSeconds = (System.currentTimeMillis() - cutoff) / 1000
        // Negative IDs share the global key; this key scheme must stay identical in
        // isWithinShowLimit.
        val key = if (placementId < 0)
            "ad_show_ts"
        else
            "ad_show_ts_$placementId"

        val tag = if (placementId < 0) "Ad" else "Ad $placementId"
        LogUtils.logDebug("$tag max show times: $maxAdCount")

        val saved = PrefsUtils.get(key, "") as String
        var retValue = ""
        if (saved.isEmpty()) {
            retValue = nowSeconds.toString()
            LogUtils.logDebug("$tag show no.: 1")
        } else if (!saved.contains("_")) {
            retValue = saved + "_" + nowSeconds
            LogUtils.logDebug("$tag show no.: 2")
        } else {
            val timestamps = saved.split("_")
            var length = timestamps.size
            if (length < maxAdCount) {
                retValue = saved + "_" + nowSeconds
                LogUtils.logDebug("$tag show no.: " + (++length))
            } else {
                // A full list drops its oldest entries so at most maxAdCount remain after
                // appending. With maxAdCount 3, "10_20_30" plus 40 becomes "20_30_40".
                val start = length - maxAdCount + 1
                for (i in start until length) {
                    val timestamp = timestamps.get(i)
                    if (timestamp.isNotEmpty()) {
                        if (retValue.isNotEmpty()) retValue += "_" + timestamp
                        else retValue += timestamp
                    }
                }
                retValue += if (retValue.isEmpty()) "$nowSeconds" else "_$nowSeconds"
            }
        }
        LogUtils.logDebug("$tag Time Ret: $retValue")
        if (retValue.isNotEmpty()) {
            PrefsUtils.put(key, retValue)
        }
    }

    /**
     * Record a global display
     */
    private fun recordGlobalShow() {
        val config = adConfig ?: return
        recordShow(-1, config.maxAdShowTimes)
    }

    /**
     * Check if the specified placement can be shown
     */
    private fun canShowPlacement(placementId: Int): Boolean {
        // Only reached through canShowAd, which has already returned false for a null adConfig.
        val config = adConfig!!
        val list = config.admob
        if (list.isNullOrEmpty()) return false
        val placement = list.get(placementId) ?: return false
        return isWithinShowLimit(placement.maxShowTimes, placementId)
    }

    /**
     * Record a display for the specified placement
     */
    private fun recordPlacementShow(placementId: Int) {
        // Only reached from onPlacementRequested after its adConfig null check.
        val config = adConfig!!
        val list = config.admob
        if (list.isNullOrEmpty()) return
        val placement = list.get(placementId) ?: return
        recordShow(placementId, placement.maxShowTimes)
    }

    /**
     * Check global show limit
     */
    private fun isGlobalLimitOk(): Boolean {
        val config = adConfig ?: return false
        return isWithinShowLimit(config.maxAdShowTimes, -1)
    }

    /**
     * Check if within show limit
     */
    private fun isWithinShowLimit(maxAdCount: Int, placementId: Int): Boolean {
        adConfig ?: return false
        if (maxAdCount <= 0) {
            return true
        }
        if (maxAdCount >= 100) {
            return true
        }
        val key = if (placementId < 0)
            "ad_show_ts"
        else
            "ad_show_ts_$placementId"

        val tag = if (placementId < 0) "Ad" else "Ad $placementId"

        val saved = PrefsUtils.get(key, "") as String
        if (saved.isEmpty()) {
            return true
        }

        val timestamps = saved.split("_")
        if (timestamps.size < maxAdCount) {
            return true
        }
        val now = System.currentTimeMillis() - AppConfig.cutoff
        // The maxAdCount-th most recent show decides: once it is over 24 hours old, showing is
        // allowed again. With cap 3, "100_200_300" and now 86600 gives 86500 > 86400, so showing
        // is allowed.
        if (now / 1000 - timestamps[timestamps.size - maxAdCount].toLong() > 24 * 3600) {
            return true
        }
        LogUtils.logError("24H-$tag show only max")
        return false
    }

    /**
     * Clear ad show status
     */
    private fun clearShowingFlag() {
        isShowing.set(false)
        LogUtils.logError("Show to false")
    }

    /**
     * Set ad show status to true
     */
    private fun setShowToTrue() {
        pendingClear?.dispose()
        isShowing.set(true)
        LogUtils.logError("Show to true")
    }

    /**
     * Set ad show status to false after one second
     */
    private fun setShowToFalse() {
        // isShowing() keeps returning true for about one second after showing ends, while setting
        // true takes effect at once and cancels the pending clear.
        pendingClear = Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                clearShowingFlag()
            }
    }

    fun recordClick(placementId: Int, event: Int, impressionId: String?) {
        // Stored as "elapsedMillis#placementId#impressionId"; elapsedRealtime counts from device
        // boot.
        val clickTime = SystemClock.elapsedRealtime()
        val record = clickTime.toString() + "#" + placementId + "#" + impressionId
        PrefsUtils.put("CLEAR_CLICK", record)
    }

    fun reportPendingClick() {
        val saved = PrefsUtils.get("CLEAR_CLICK", "") as String
        if (saved.isNotEmpty()) {
            val parts = saved.split("#")
            if (parts.size != 3) {
                return
            }
            val savedTime = parts[0].toLong()
            val placementId = parts[1].toInt()
            val impressionId = parts[2]
            val now = SystemClock.elapsedRealtime()
            // The click is reported only within five minutes of recording and the record is
            // cleared either way; a record with invalid fields is left stored.
            if (savedTime > 0 && placementId >= 0 && impressionId.isNotEmpty()) {
                // 5 minutes
                val timeoutMs = 5 * 60 * 1000L
                // A record newer than now was made before a reboot restarted the clock.
                if (now >= savedTime && now - savedTime < timeoutMs) {
                    ReportEvent.getInstance().reportAdNow(
                        placementId,
                        NotificationCodes.adClickReturn,
                        impressionId
                    )
                    clearClick(6)
                } else {
                    clearClick(4)
                }
            }
        }
    }

    companion object {
        /**
         * One instance, created on first getInstance call; the lock keeps concurrent first calls
         * from creating two.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigManager() }

        /**
         * Get singleton instance
         */
        fun getInstance(): AdConfigManager {
            return instanceLazy.value
        }

        /** The same instance under the other names its callers use. */
        @get:JvmName("instanceValue") val instance: AdConfigManager get() = instanceLazy.value
    }
}
