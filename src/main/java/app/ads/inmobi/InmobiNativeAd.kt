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

/**
 * Singleton. It holds one native ad and one interaction listener shared by every placement id, so
 * a later load replaces the earlier ad.
 */
class InmobiNativeAd private constructor() : AdHandler {

    private var adListener: AdInteractionListener? = null

    private var nativeAd: InMobiNative? = null

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
        LogUtils.logDebug(
            placementId.toString() + ", " + "Inmobi native Loading"
        )
        // If the placement is unknown or has no platform id, nothing loads and the load listener
        // is never called.
        AdConfigManager.instance.findAvailablePlacement(placementId)?.let { availablePlacement ->
            availablePlacement.platformPlacementId?.let {
                // The platform id must be numeric, because toLong throws NumberFormatException
                // otherwise.
                val pid: Long = it.toLong()
                InMobiNative(context, pid, object : NativeAdEventListener() {
                    override fun onAdLoadFailed(
                        p0: InMobiNative, p1: InMobiAdRequestStatus
                    ) {
                        super.onAdLoadFailed(p0, p1)

                        listener?.onAdFailedToLoad(placementId, p1.message)
                    }

                    override fun onAdLoadSucceeded(
                        p0: InMobiNative, p1: AdMetaInfo
                    ) {
                        super.onAdLoadSucceeded(p0, p1)
                        listener?.onAdLoaded(placementId)
                        // Until a load succeeds, isReady reports false. The ad it replaces is released.
                        nativeAd?.destroy()
                        nativeAd = p0
                    }

                    override fun onAdClicked(p0: InMobiNative) {
                        super.onAdClicked(p0)
                        // Clicks and impressions go to adListener, not to the load listener.
                        adListener?.onAdClicked(placementId)
                    }

                    override fun onAdImpressed(p0: InMobiNative) {
                        super.onAdImpressed(p0)
                        adListener?.onAdImpression(placementId)
                    }

                }).load()
            }
        }
    }

    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {

    }

    /**
     * The placement id is ignored; this reflects the last loaded ad.
     */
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
