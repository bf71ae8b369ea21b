/*
 * Loads AdMob native ads per placement, caches each loaded ad by its platform ad unit id, and
 * later binds it into a page's NativeAdView. load marks the unit as loading and builds an AdLoader
 * whose callbacks store either the ad or the failure, then report to the load listener. isReady
 * checks the cache. populateAdView takes the ad out of the cache, so the unit must load again
 * before the next display. Clicks and impressions arrive through the AdLoader's listener and reach
 * the interaction listener that populateAdView registered.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.ads.settings.AdTypeConstants
import app.log.LogUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.ad.model.AdLoadConfig
import device.DeviceInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton AdHandler for AdMob native ads shown inside a page's NativeAdView (populateAdView), as
 * AdmobFullNativeAd does for its full-screen page. Ads and load states are keyed by the platform ad
 * unit id, load configs and interaction listeners by placementId.
 */
class AdmobNativeAd private constructor() : AdHandler {
    /**
     * Loaded ads waiting to be shown; an entry leaves when populateAdView takes it, when a load
     * fails, or when release destroys it.
     */
    private val nativeAds: ConcurrentHashMap<String, NativeAd> = ConcurrentHashMap()
    // 1 = loading, 2 = loaded, -1 = failed
    private val loadStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Timing and error data of the latest load per placement, passed to the listeners with each
     * event.
     */
    private val loadConfigs: ConcurrentHashMap<Int, AdLoadConfig> = ConcurrentHashMap()
    /**
     * Filled by populateAdView, so clicks and impressions that come before a page binds the ad
     * reach no listener.
     */
    private val listeners: ConcurrentHashMap<Int, AdInteractionListener> = ConcurrentHashMap()

    companion object {
        // Created on first use under a lock, so all callers share one set of caches.
        val instance: AdmobNativeAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdmobNativeAd() }
    }

    override fun load(context: Context, placementId: Int, adLoadListener: AdLoadListener?) {
        // Unknown placements, and placements without a platform id, are ignored, and the load
        // listener hears nothing.
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return
        val adId: String = placement.platformPlacementId ?: return
        // A missing entry counts as 0 (not loaded); -1 after a failure also falls through, so the
        // load is retried.
        val loadState: Int = loadStates[adId] ?: 0
        if (loadState == 1) {
            LogUtils.logError("$placementId, Admob Native is Loading")
            return
        }
        // Another placement with the same ad unit id also counts as loaded here, because both maps
        // are keyed by adId.
        if (loadState == 2 && nativeAds[adId] != null) {
            LogUtils.logDebug("$placementId, Admob Native is Loaded")
            return
        }
        LogUtils.logDebug("$placementId, Admob Native Loading")
        // Set before the request, so a second load for this unit returns early until a callback
        // runs.
        loadStates[adId] = 1

        val loadConfig = AdLoadConfig()
        loadConfig.placementId = placementId
        loadConfig.adId = adId
        loadConfig.startLoadT = SystemClock.elapsedRealtime()
        // Each load gets its own config and impression id; a new load for the same placement
        // replaces the stored config.
        loadConfig.impressionId = DeviceInfo.instance.generateUuid()
        loadConfigs[placementId] = loadConfig

        AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd ->
                nativeAds[adId] = nativeAd
                // The callbacks close over this call's loadConfig and listener, so each request
                // reports to its own caller even after a newer config is stored.
                loadStates[adId] = 2
                loadConfig.isError = false
                loadConfig.loadedT = SystemClock.elapsedRealtime()
                adLoadListener?.onAdLoaded(placementId, loadConfig)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    LogUtils.logDebug("Admob Native onAdFailedToLoad() error: $adError")
                    nativeAds.remove(adId)
                    loadStates[adId] = -1
                    loadConfig.isError = true
                    loadConfig.loadedT = SystemClock.elapsedRealtime()
                    loadConfig.errMsg = adError.message
                    adLoadListener?.onAdFailedToLoad(placementId, adError.message, loadConfig)
                }

                override fun onAdClicked() {
                    // Looks up the listener and config when the click happens, so it uses whatever
                    // populateAdView last registered for the placement.
                    listeners[placementId]?.onAdClicked(placementId, loadConfigs[placementId])
                }

                override fun onAdImpression() {
                    // Each impression is reported to the config manager as a native placement
                    // request, even when no listener is registered.
                    AdConfigManager.getInstance().onPlacementRequested(AdTypeConstants.PLACEMENT_TYPE_NATIVE, placementId)
                    listeners[placementId]?.onAdImpression(placementId, loadConfigs[placementId])
                }
            })
            .build()
            .loadAd(AdMobHelper.buildAdRequest())
    }

    /**
     * A native ad is shown only inside a page's view (populateAdView); here the listener hears at
     * once that nothing was shown.
     */
    override fun show(activity: Activity, placementId: Int, adInteractionListener: AdInteractionListener?) {
        adInteractionListener?.onAdClosed(placementId, true, false)
    }

    override fun isReady(placementId: Int): Boolean {
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return false
        val adId: String = placement.platformPlacementId ?: return false
        // After a failed load the state is -1, so this returns false until a later load succeeds.
        return loadStates[adId] == 2 && nativeAds[adId] != null
    }

    override fun release(placementId: Int) {
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return
        val adId: String = placement.platformPlacementId ?: return
        // destroy runs only when an ad is still cached; an ad already bound by populateAdView is
        // not destroyed here.
        nativeAds.remove(adId)?.destroy()
        loadStates.remove(adId)
        // Dropping the listener stops later click and impression callbacks of a bound ad from
        // reaching it.
        loadConfigs.remove(placementId)
        listeners.remove(placementId)
    }

    /**
     * Fills the asset views found in adView (those the layout holds) from the loaded ad and hands
     * the ad to the view; the impression and clicks then reach listener. The ad is taken from the
     * cache, so the next load fetches a new one.
     */
    fun populateAdView(placementId: Int, adView: NativeAdView, listener: AdInteractionListener) {
        if (!isReady(placementId)) return
        val adId: String = AdConfigManager.getInstance().findAvailablePlacement(placementId)?.platformPlacementId ?: return
        // Taking the ad out of the cache means that a second call, or another placement with this
        // unit id, finds nothing until a new load.
        val nativeAd: NativeAd = nativeAds.remove(adId) ?: return
        loadStates.remove(adId)
        listeners[placementId] = listener

        // Each asset view is optional: a layout without that id skips it, and the NativeAdView
        // gets no view for that asset.
        adView.findViewById<TextView>(R.id.primary)?.let {
            it.text = nativeAd.headline
            adView.headlineView = it
        }
        adView.findViewById<ImageView>(R.id.icon)?.let {
            val icon = nativeAd.icon
            if (icon == null) it.visibility = View.GONE else it.setImageDrawable(icon.drawable)
            adView.iconView = it
        }
        adView.findViewById<RatingBar>(R.id.rating_bar)?.let {
            val starRating = nativeAd.starRating
            // An empty asset hides its view; for example, an ad without a star rating hides the
            // rating bar.
            if (starRating == null) it.visibility = View.GONE else it.rating = starRating.toFloat()
            adView.starRatingView = it
        }
        adView.findViewById<TextView>(R.id.tv_price)?.let {
            val price = nativeAd.price
            if (price.isNullOrEmpty()) it.visibility = View.GONE else it.text = price
            adView.priceView = it
        }
        adView.findViewById<View>(R.id.tv_store)?.let {
            // The store view's text is never set; it is only shown or hidden, depending on whether
            // the ad names a store.
            it.visibility = if (nativeAd.store.isNullOrEmpty()) View.GONE else View.VISIBLE
            adView.storeView = it
        }
        adView.findViewById<TextView>(R.id.cta)?.let {
            it.text = nativeAd.callToAction
            adView.callToActionView = it
        }
        adView.findViewById<MediaView>(R.id.media_view)?.let {
            it.setMediaContent(nativeAd.mediaContent)
            adView.mediaView = it
        }
        // Called after all asset views are assigned, so the ad is bound with them in place.
        adView.setNativeAd(nativeAd)
    }
}
