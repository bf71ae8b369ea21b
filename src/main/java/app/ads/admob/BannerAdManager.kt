/*
 * Places an adaptive banner for a placement at the bottom of an activity and starts loading it,
 * with no separate preloading step. show resolves the ad unit through AdConfigManager and wires an
 * AdListener that forwards clicks and impressions to the caller and toggles the showing flag when
 * the ad opens and closes. It then attaches the view and loads it. load and release have empty
 * bodies and isReady always returns false, so only show has an effect.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.log.LogUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError

/**
 * Manager for Banner Ads
 */
class BannerAdManager private constructor() : AdHandler {

    override fun load(context: Context, placementId: Int, listener: AdLoadListener?) {
    }

    override fun show(activity: Activity, placementId: Int, listener: AdInteractionListener?) {
        // A missing placement or unit id ends the call without notifying the listener or adding a
        // view.
        val placement = AdConfigManager.instance.findAvailablePlacement(placementId) ?: return
        val unitId = placement.platformPlacementId ?: return
        // Each call creates and attaches a new view, and earlier banners stay in the layout.
        val adView: BaseAdView = AdView(activity)

        // Set listener for adView
        adView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClicked(placementId)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                AdConfigManager.instance.setShowing(false)
            }

            // Load failures are not passed on to the listener.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener?.onAdImpression(placementId)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                LogUtils.logDebug("Admob, ${placementId}, onAdLoaded()")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                // Opening the ad marks an ad as showing until it closes. The click that opens it
                // reaches the listener through onAdClicked.
                AdConfigManager.instance.setShowing(true)
            }
        })
        adView.setAdUnitId(unitId)
        // The unit id and size are both set before loadAd is called.
        adView.setAdSize(AdMobHelper.getAdaptiveBannerSize())
        // The anchored banner is laid over the bottom of the activity's content.
        activity.addContentView(adView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))

        // Start loading the ad in the background.
        adView.loadAd(AdMobHelper.buildAdRequest())
    }

    override fun isReady(placementId: Int): Boolean {
        return false
    }

    override fun release(placementId: Int) {

    }

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: BannerAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BannerAdManager() }
    }
}
