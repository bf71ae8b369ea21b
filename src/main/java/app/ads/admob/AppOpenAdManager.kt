/*
 * Loads and shows Google Mobile Ads app-open ads for numeric placements, keeping at most one
 * loaded ad per placement in concurrent maps. load looks up the placement's ad unit through
 * AdConfigManager and does nothing while a fresh ad is already held. On success it records the ad
 * and its load time. show gives the stored ad a full-screen callback that reports the showing
 * state to AdConfigManager and reports closure or impressions to the caller, and it drops the ad
 * once it is dismissed. isReady gates both calls and treats ads older than four hours as
 * unavailable.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.log.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.ConcurrentHashMap

/**
 * Manager for Google Mobile Ads App Open Ads
 */

@Deprecated("OpenAd Bad")
class AppOpenAdManager private constructor() : AdHandler {

    /**
     * Ads keyed by placement id. An entry is overwritten by a later successful load and removed on
     * dismissal or release.
     */
    private var loadedAds: MutableMap<Int, AppOpenAd> = ConcurrentHashMap()
    private var loadCallbacks: MutableMap<Int, AppOpenAd.AppOpenAdLoadCallback> = ConcurrentHashMap()
    /**
     * Load time per placement, in elapsedRealtime milliseconds. It is not removed along with the
     * ad, but isReady also needs an entry in loadedAds.
     */
    private var loadTimes: MutableMap<Int, Long> = ConcurrentHashMap()

    /**
     * Returns true only for a recorded positive load time younger than numHours. With numHours 4
     * the limit is 14,400,000 ms, so an ad loaded at 1,000,000 ms stays fresh until just before
     * 15,400,000 ms.
     */
    private fun isFresh(placementId: Int, numHours: Long): Boolean {
        if (loadTimes == null) return false
        val loadTime = loadTimes[placementId] ?: 0L
        if (loadTime <= 0) return false
        // elapsedRealtime counts from boot and does not follow wall-clock changes, so ages stay
        // comparable with stored load times.
        val now: Long = SystemClock.elapsedRealtime() // milliseconds since boot
        return now - loadTime < numHours * 3600000L
    }

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
        val placement = AdConfigManager.instance.findAvailablePlacement(placementId)
        if (placement == null) {
            LogUtils.logError("$placementId: null")
            return
        }
        // A fresh ad already held ends the call without notifying the listener. A stale one is
        // requested again and replaced only on success.
        if (isReady(placementId)) return
        LogUtils.logDebug("$placementId Loading")
        val unitId = placement.platformPlacementId

        val callback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                super.onAdLoaded(appOpenAd)
                LogUtils.logDebug("$placementId Loaded")
                loadedAds.put(placementId, appOpenAd)
                loadTimes.put(placementId, SystemClock.elapsedRealtime())
                listener?.onAdLoaded(placementId)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                LogUtils.logError("$placementId loadAdError: ${loadAdError.getMessage()}")
                // A failed load leaves any earlier ad and its load time untouched.
                listener?.onAdFailedToLoad(placementId, loadAdError.getMessage())
            }
        }

        AppOpenAd.load(
            /* context = */ context,
            /* adUnitId = */ unitId,
            /* adRequest = */ AdMobHelper.buildAdRequest(),
            /* orientation = */ AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            /* loadCallback = */ callback
        )
        loadCallbacks.put(placementId, callback)
        return
    }

    /**
     * Show open ad
     *
     * @param activity:    Activity
     * @param placementId: Id of ad placement
     * @param listener:    AdInteractionListener
     */
    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {
        // The listener's second argument is true on every path where no ad was displayed: here
        // when nothing is ready, and below when showing fails.
        if (!isReady(placementId)) {
            listener?.onAdClosed(placementId, true, false)
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Removing the ad makes isReady false, so another load is needed before the next
                // show.
                loadedAds.remove(placementId)
                AdConfigManager.instance.setShowing(false)
                listener?.onAdClosed(placementId, false, false)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdConfigManager.instance.setShowing(false)
                listener?.onAdClosed(placementId, true, false)
            }

            // Marks an ad as showing and records the placement with AdConfigManager before
            // reporting the impression.
            override fun onAdShowedFullScreenContent() {
                AdConfigManager.instance.setShowing(true)
                AdConfigManager.instance.onPlacementRequested(0, placementId)
                listener?.onAdImpression(placementId)
            }
        }
        val currentAppOpenAd = loadedAds.get(placementId) ?: return
        // The callback is attached before show so that every full-screen event of this display
        // reaches it.
        currentAppOpenAd.fullScreenContentCallback = fullScreenContentCallback
        currentAppOpenAd.show(activity)
    }

    override fun isReady(placementId: Int): Boolean {
        if (loadedAds == null) return false
        // Check that the ad exists and has not timed out so it's not too old to be shown.
        val exist = loadedAds.get(placementId) != null
        return exist && isFresh(placementId, 4) // 4 hours
    }

    /**
     * Drops only the ad. Its load time stays, but isReady stays false until a new ad is stored.
     */
    override fun release(placementId: Int) {
        if (loadedAds == null) return
        if (loadedAds.containsKey(placementId)) {
            loadedAds.remove(placementId)
        }
    }

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: AppOpenAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppOpenAdManager() }
    }
}
