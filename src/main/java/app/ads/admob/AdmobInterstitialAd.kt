/*
 * Loads, caches and shows AdMob interstitial ads, keeping one cached ad per ad unit. load turns a
 * placement id into an ad unit id through AdConfigManager. If that unit is not already loading or
 * holding an ad, it records an AdLoadConfig and starts the request. The load callbacks store the
 * ad or mark the unit failed, then report to the listener with that config. show runs only when
 * isReady finds a loaded ad, attaches full-screen callbacks that drop the cached ad once it is
 * dismissed or fails, and passes the config on. release discards a placement's config.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import device.DeviceInfo
import app.ads.settings.AdTypeConstants
import app.log.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sellelin.cleaner.ad.model.AdLoadConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * A single shared instance is reached through instance; the private constructor blocks any other.
 */
class AdmobInterstitialAd private constructor() : AdHandler {

    companion object {
        val instance: AdmobInterstitialAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdmobInterstitialAd()
        }
    }

    /**
     * Keyed by ad unit id, so placements that resolve to the same unit share one cached ad.
     */
    private val interstitialAds = ConcurrentHashMap<String, InterstitialAd>()
    // Load status per ad unit: 0 = none, 1 = loading, 2 = loaded, -1 = failed
    private val loadStatuses = ConcurrentHashMap<String, Int>()
    /**
     * Keyed by placement id, unlike the two maps above, and used to carry timing and error details
     * to listeners.
     */
    private val loadConfigs = ConcurrentHashMap<Int, AdLoadConfig>()

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
        val adPlacement = AdConfigManager.instance.findAvailablePlacement(placementId) ?: return
        val adUnitId = adPlacement.platformPlacementId ?: return
        // A unit with no entry counts as 0, so its first load always starts a request.
        val status = loadStatuses[adUnitId] ?: 0
        val interstitial = interstitialAds[adUnitId]
        if (status == 1) {
            LogUtils.instance.logError("$placementId, Admob status is Loading")
            return
        } else if (status == 2 && interstitial != null) {
            LogUtils.instance.logDebug("$placementId, Admob is Loaded")
            return
        }
        LogUtils.instance.logDebug("$placementId Admob to load")
        val loadConfig = AdLoadConfig()
        loadConfig.placementId = placementId
        loadConfig.adId = adUnitId
        loadConfig.startLoadT = SystemClock.elapsedRealtime()
        loadConfig.impressionId = DeviceInfo.instance.generateUuid()
        // Replaces any earlier config for this placement, so the callbacks fill in the newest one.
        loadConfigs[placementId] = loadConfig
        InterstitialAd.load(context, adUnitId, AdMobHelper.buildAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    LogUtils.instance.logDebug("$placementId, admob loaded")
                    interstitialAds[adUnitId] = ad
                    loadStatuses[adUnitId] = 2
                    LogUtils.instance.logDebug("Admob Interstitial MediationAdapterClassName: ${ad.responseInfo.mediationAdapterClassName}")
                    var adLoadConfig: AdLoadConfig? = null
                    // The config can be gone if release ran before the callback; the listener then
                    // receives null.
                    if (loadConfigs.containsKey(placementId)) {
                        adLoadConfig = loadConfigs[placementId]
                        adLoadConfig?.isError = false
                        adLoadConfig?.loadedT = SystemClock.elapsedRealtime()
                    }
                    listener?.onAdLoaded(placementId, adLoadConfig)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    LogUtils.instance.logError("$placementId, admob failedLoad: ${loadAdError.message}")
                    loadStatuses[adUnitId] = -1
                    var adLoadConfig: AdLoadConfig? = null
                    if (loadConfigs.containsKey(placementId)) {
                        adLoadConfig = loadConfigs[placementId]
                        adLoadConfig?.isError = true
                        adLoadConfig?.loadedT = SystemClock.elapsedRealtime()
                        adLoadConfig?.errMsg = loadAdError.message
                    }
                    listener?.onAdFailedToLoad(placementId, loadAdError.message, adLoadConfig)
                }
            }
        )
        // Set after the request is issued; the load callbacks later overwrite it with 2 or -1.
        loadStatuses[adUnitId] = 1
    }

    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {
        // A show request with nothing loaded is reported as a close with the second flag true, the
        // same way a failure to show is reported.
        if (!isReady(placementId)) {
            listener?.onAdClosed(placementId, true, false)
            return
        }
        val adPlacement = AdConfigManager.instance.findAvailablePlacement(placementId) ?: return
        val adUnitId = adPlacement.platformPlacementId ?: return
        val interstitialAd = interstitialAds[adUnitId] ?: return

        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                LogUtils.instance.logDebug("$placementId,Admob was dismissed.")
                // Removing the ad makes isReady false while the status stays 2, so the next load
                // fetches a fresh ad.
                interstitialAds.remove(adUnitId)
                AdConfigManager.instance.setShowing(false)
                // The config is taken before the listener runs: a reload it starts stores a new one.
                listener?.onAdClosed(placementId, false, false, loadConfigs.remove(placementId))
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                LogUtils.instance.logDebug("Admob Ad failed to show.")
                interstitialAds.remove(adUnitId)
                // Unlike dismissal, this path leaves the placement's config in the map.
                listener?.onAdClosed(placementId, true, false)
            }

            override fun onAdShowedFullScreenContent() {
                LogUtils.instance.logDebug("Admob Ad showed fullscreen content.")
                AdConfigManager.instance.setShowing(true)
                // The request for the full-screen placement is recorded only once the ad is
                // actually on screen.
                AdConfigManager.instance.onPlacementRequested(AdTypeConstants.PLACEMENT_TYPE_FULLSCREEN, placementId)
                // The config is read without removing it, so dismissal can still hand it to
                // onAdClosed.
                listener?.onAdImpression(placementId, loadConfigs[placementId])
            }
        }
        interstitialAd.show(activity)
    }

    override fun isReady(placementId: Int): Boolean {
        val adPlacement = AdConfigManager.instance.findAvailablePlacement(placementId) ?: return false
        val adUnitId = adPlacement.platformPlacementId ?: return false
        val status = loadStatuses[adUnitId] ?: 0
        val interstitial = interstitialAds[adUnitId]
        // Both checks are needed because the status alone stays 2 after the ad has been shown and
        // removed.
        return status == 2 && interstitial != null
    }

    /**
     * Only the config is dropped; any cached ad and the unit's load status remain.
     */
    override fun release(placementId: Int) {
        if (loadConfigs.containsKey(placementId)) {
            loadConfigs.remove(placementId)
        }
    }
}
