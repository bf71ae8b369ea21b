/*
 * Loads and shows InMobi interstitials through one shared AdHandler, keeping one ad object and one
 * status for each InMobi placement key found through AdConfigManager. load() builds and starts an
 * ad only when the key is neither loading nor loaded, and the SDK callbacks then update the status
 * and pass events to the load listener or to the listener saved by show(). show() acts only after
 * isReady() confirms status 2, a stored ad and SDK readiness, so a load must finish first.
 */
package app.ads.inmobi

import android.app.Activity
import android.content.Context
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.log.LogUtils
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import java.util.concurrent.ConcurrentHashMap

class InMobiInterstitialAd private constructor() : AdHandler {
    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InMobiInterstitialAd() }
        val instance: InMobiInterstitialAd get() = instanceLazy.value
    }

    /**
     * Keyed by platformPlacementId, so app placement ids that map to the same key share one ad and
     * one status; an absent status reads as 0.
     */
    private val interstitialsByKey = ConcurrentHashMap<String, InMobiInterstitial>()
    /**
     * One listener and placement id serve every key: a second show() before the first ends
     * replaces them, and the display callbacks report currentPlacementId, not the id captured in
     * load().
     */
    private var showListener: AdInteractionListener? = null
    private var currentPlacementId: Int = 0
    private val statusByKey =
        ConcurrentHashMap<String, Int>() // -1 failed, 1 loading, 2 loaded

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
        // Inmobi 必须 Activity 上下文
        if (context !is Activity) {
            LogUtils.logError("$placementId, Inmobi context need Activity")
            return
        }

        val placement =
            AdConfigManager.instance.findPlacement(placementId) ?: return
        // The key must parse as a Long for the constructor below, otherwise toLong() throws
        // NumberFormatException.
        val key = placement.platformPlacementId ?: return

        val status = statusByKey[key] ?: 0
        val ad: InMobiInterstitial? = interstitialsByKey[key]
        if (status == 1) {
            LogUtils.logDebug("$placementId, Inmobi status is Loading")
            return
        }
        // A stored ad with status 2 returns here even if the SDK no longer reports it ready; only
        // dismissal or a display failure clears status 2.
        if (status == 2 && ad != null) {
            LogUtils.logDebug(if (ad.isReady()) "$placementId, Inmobi is Loaded" else "$placementId, Inmobi is Loading")
            return
        }
        // Reached for status 0 or -1, or for status 2 with no stored ad, e.g. after a failed load
        // set -1.
        LogUtils.logDebug("$placementId Inmobi to load")
        val newAd = InMobiInterstitial(
            context, key.toLong(),
            object : InterstitialAdEventListener() {
                override fun onAdLoadSucceeded(
                    interstitialAd: InMobiInterstitial,
                    metaInfo: AdMetaInfo
                ) {
                    super.onAdLoadSucceeded(interstitialAd, metaInfo)
                    LogUtils.logDebug("$placementId, Inmobi onAdLoaded.")
                    // Set before notifying, so isReady() called inside the listener already
                    // returns true.
                    statusByKey[key] = 2
                    listener?.onAdLoaded(placementId)
                }

                override fun onAdClicked(
                    interstitialAd: InMobiInterstitial,
                    params: MutableMap<Any, Any>?
                ) {
                    super.onAdClicked(interstitialAd, params)
                    LogUtils.logDebug("$placementId, Inmobi onAdClicked.")
                    showListener?.onAdClicked(placementId)
                }

                override fun onAdLoadFailed(
                    interstitialAd: InMobiInterstitial,
                    requestStatus: InMobiAdRequestStatus
                ) {
                    super.onAdLoadFailed(interstitialAd, requestStatus)
                    LogUtils.logDebug("$placementId, Inmobi onAdLoadFailed: ${requestStatus.message}")
                    // The ad is dropped and the status set to -1, so isReady() is false and the
                    // next load() starts over.
                    interstitialsByKey.remove(key)
                    statusByKey[key] = -1
                    listener?.onAdFailedToLoad(placementId, requestStatus.message)
                }

                override fun onAdDismissed(dismissedAd: InMobiInterstitial) {
                    super.onAdDismissed(dismissedAd)
                    LogUtils.logDebug("$placementId, Inmobi onAdHidden.")
                    if (showListener != null) {
                        showListener!!.onAdClosed(currentPlacementId, false, false)
                    }
                    // Clearing the status makes the next load() build a new ad for this key.
                    // Resetting showing lets another ad be shown.
                    statusByKey.remove(key)
                    showListener = null
                    AdConfigManager.instance.setShowing(false)
                }

                override fun onAdDisplayFailed(failedAd: InMobiInterstitial) {
                    super.onAdDisplayFailed(failedAd)
                    LogUtils.logDebug("$placementId, Inmobi onAdDisplayFailed")
                    // The status is cleared, so the next load() replaces the stored ad, and the show
                    // ends as a close that was not the user's (the first flag true).
                    statusByKey.remove(key)
                    showListener?.onAdClosed(currentPlacementId, true, false)
                    showListener = null
                }

                override fun onAdDisplayed(displayedAd: InMobiInterstitial, metaInfo: AdMetaInfo) {
                    super.onAdDisplayed(displayedAd, metaInfo)
                    LogUtils.logDebug("$placementId, Inmobi onAdDisplayed.")
                    // Marks an ad as on screen for the whole app; onAdDismissed clears the flag.
                    AdConfigManager.instance.setShowing(true)
                    showListener?.onAdImpression(currentPlacementId)
                }
            },
        )
        // The new ad and status 1 are stored after load() is started, so repeat calls return early
        // until a callback changes the status.
        newAd.load()

        interstitialsByKey[key] = newAd
        statusByKey[key] = 1
    }


    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {
        // A placement that is not ready is reported at once as a close that was not the user's,
        // and the listener is not saved.
        if (!isReady(placementId)) {
            listener?.onAdClosed(placementId, true, false)
            return
        }
        currentPlacementId = placementId
        showListener = listener
        val placement =
            AdConfigManager.instance.findPlacement(placementId) ?: return
        val key = placement.platformPlacementId ?: return
        val ad = interstitialsByKey[key] ?: return
        ad.show()
    }

    override fun isReady(placementId: Int): Boolean {
        val placement =
            AdConfigManager.instance.findPlacement(placementId) ?: return false
        val key = placement.platformPlacementId ?: return false
        val status = statusByKey[key] ?: 0
        val ad = interstitialsByKey[key]
        // E.g. status 2 with a stored ad that the SDK says is not ready gives false.
        return status == 2 && ad != null && ad.isReady()
    }

    /**
     * Empty: ads and statuses stay in the maps until a callback changes them.
     */
    override fun release(placementId: Int) {
    }
}
