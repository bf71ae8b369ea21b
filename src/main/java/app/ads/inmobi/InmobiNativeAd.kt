/*
 * Loads InMobi native ads for app placement numbers and keeps the latest loaded ad in a
 * process-wide singleton. load looks up the placement in AdConfigManager, converts its platform ID
 * to a Long and starts an InMobi request. The request's listener sends load results to the
 * caller's AdLoadListener, and clicks and impressions to adListener. Readiness and release act on
 * the one stored ad, whatever placement number is passed.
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
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

class InmobiNativeAd private constructor() : AdHandler {

    private var adListener: AdInteractionListener? = null

    private var nativeAd: InMobiNative? = null

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
        LogUtils.logDebug(
            placementId.toString() + ", " + "Inmobi native Loading"
        )
        // If no available placement is found, or it has no platform ID, nothing is loaded and the
        // listener gets no callback.
        AdConfigManager.instance.findAvailablePlacement(placementId)?.let { availablePlacement ->
            availablePlacement.platformPlacementId?.let {
                // Throws NumberFormatException if the platform ID is not a decimal number; for
                // example "123" becomes 123L.
                val inMobiPlacementId: Long = it.toLong()
                InMobiNative(context, inMobiPlacementId, object : NativeAdEventListener() {
                    override fun onAdLoadFailed(
                        ad: InMobiNative, status: InMobiAdRequestStatus
                    ) {
                        super.onAdLoadFailed(ad, status)

                        listener?.onAdFailedToLoad(placementId, status.message)
                    }

                    override fun onAdLoadSucceeded(
                        ad: InMobiNative, info: AdMetaInfo
                    ) {
                        super.onAdLoadSucceeded(ad, info)
                        // The caller is notified before the stored ad is swapped, so an isReady
                        // check made inside onAdLoaded still sees the previous ad.
                        listener?.onAdLoaded(placementId)
                        // Until a load succeeds, isReady reports false. The ad it replaces is released.
                        nativeAd?.destroy()
                        nativeAd = ad
                    }

                    override fun onAdClicked(ad: InMobiNative) {
                        super.onAdClicked(ad)
                        adListener?.onAdClicked(placementId)
                    }

                    override fun onAdImpressed(ad: InMobiNative) {
                        super.onAdImpressed(ad)
                        adListener?.onAdImpression(placementId)
                    }

                }).load()
            }
        }
    }

    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {

    }

    override fun isReady(placementId: Int): Boolean {
        return nativeAd?.isReady ?: false
    }

    override fun release(placementId: Int) {
        nativeAd?.destroy()
    }

    companion object {
        val instance: InmobiNativeAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InmobiNativeAd() }
    }
}
