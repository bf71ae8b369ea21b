/*
 * Loads, caches and shows full-screen AdMob native ads for placements that AdConfigManager
 * resolves to an ad unit id, all through one shared instance. load() requests an ad through an
 * AdLoader whose two listeners set the ad unit's state to loaded or failed, store the NativeAd and
 * time-stamp a per-placement AdLoadConfig. show() checks isReady, keeps the caller's listener and
 * starts FullAdmobNativeAdActivity with the placement id. bindNativeAdView fills a NativeAdView
 * from the cached ad and records its ad unit id, which dismissAd later uses to clear that unit's
 * state. Ads and states are keyed by ad unit id while configs are keyed by placement id, so
 * placements sharing an ad unit share one cached ad and one state.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.sellelin.cleaner.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.sellelin.cleaner.ad.model.AdLoadConfig
import com.sellelin.cleaner.page.admob.FullAdmobNativeAdActivity

import java.util.concurrent.ConcurrentHashMap

import app.ad.config.AdConfigManager
import app.ad.config.AdHandler
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import device.DeviceInfo
import app.ads.settings.AdTypeConstants
import app.log.LogUtils

class AdmobFullNativeAd private constructor() : AdHandler {
    /**
     * Listener stored by the latest show() call; click and impression callbacks from every
     * request's ad listener report to it, whichever show stored it.
     */
    private var listener: AdInteractionListener? = null
    /**
     * Cached ads by ad unit id; an entry is destroyed when a new load replaces it or release
     * removes it.
     */
    private val nativeAds: ConcurrentHashMap<String, NativeAd> = ConcurrentHashMap()
    /**
     * Load bookkeeping by placement id, filled in by the load callbacks and passed to the load and
     * interaction callbacks; removed by release or when the SDK reports the ad closed.
     */
    private val loadConfigs: ConcurrentHashMap<Int, AdLoadConfig> = ConcurrentHashMap()
    // 1 = loading, 2 = loaded, -1 = failed
    private val loadStates: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    // The ad unit id of the ad bound last, so its close ends its own show.
    private var shownAdId: String? = null

    companion object {
        /**
         * Synchronized lazy creation gives every caller the same instance, so the maps and the
         * listener are shared process-wide.
         */
        private val _instance: Lazy<AdmobFullNativeAd> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdmobFullNativeAd()
        }
        fun getInstance(): AdmobFullNativeAd = _instance.value
    }

    /**
     * The click handlers below only write debug logs; bindNativeAdView attaches them to the ad's
     * asset views.
     */
    private fun onIconViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.iconView on clicked")
    }
    private fun onHeadlineViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.headlineView on clicked")
    }
    private fun onStoreViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.storeView on clicked")
    }
    private fun onMediaViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.mediaView on clicked")
    }
    private fun onPriceViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.priceView on clicked")
    }
    private fun onNativeAdViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView on clicked")
    }
    private fun onStarRatingViewClicked(_v: View) {
        LogUtils.logDebug("nativeAdView.priceView on clicked")
    }

    /**
     * Starts a request unless one is pending or a loaded ad is cached. State 1 returns at once,
     * and state 2 with a cached ad returns. State 0, state -1, or state 2 whose ad was released
     * falls through to a new request. An unknown placement, or one without a platform id, returns
     * without calling loadListener.
     */
    override fun load(context: Context, placementId: Int, loadListener: AdLoadListener?) {
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return
        val adId: String = placement.platformPlacementId ?: return
        val loadState: Int = loadStates.get(adId) ?: 0
        val nativeAd: NativeAd? = nativeAds.get(adId)

        if (loadState == 1) {
            LogUtils.logError("$placementId, Admob FullNative is Loading")
            return
        }

        if (loadState == 2 && nativeAd != null) {
            LogUtils.logDebug("$placementId, Admob FullNative is Loaded")
            return
        }

        LogUtils.logDebug("$placementId, Admob FullNative Loading")
        // Set before the request is sent so a second load() for the same ad unit returns early
        // until a callback sets 2 or -1.
        loadStates.put(adId, 1)

        val loadConfig: AdLoadConfig = AdLoadConfig()
        loadConfig.placementId = placementId
        loadConfig.adId = adId
        loadConfig.startLoadT = SystemClock.elapsedRealtime()
        loadConfig.impressionId = DeviceInfo.instance.generateUuid()
        // A new config replaces any earlier one for this placement; the callbacks look it up by
        // placement id, so they see the latest config.
        loadConfigs.put(placementId, loadConfig)

        // The local listener classes capture adId, placementId and loadListener from this call.
        class NativeAdLoadedListener : NativeAd.OnNativeAdLoadedListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                // An ad without call-to-action text is destroyed and counts as a failed load, so
                // load() may retry. isReady applies the same test.
                if (nativeAd.callToAction.isNullOrEmpty()) {
                    nativeAd.destroy()
                    loadStates.put(adId, -1)
                    loadListener?.onAdFailedToLoad(placementId, "No call to action", loadConfigs.get(placementId))
                    return
                }

                // An ad this replaces has been shown and closed (dismissAd cleared its state).
                nativeAds.put(adId, nativeAd)?.destroy()
                loadStates.put(adId, 2)

                val mediationAdapterClassName: String? = nativeAd.responseInfo.mediationAdapterClassName
                LogUtils.logDebug("Admob FullNative loaded. MediationAdapterClassName: $mediationAdapterClassName")

                // The config may already be gone if release or an SDK close ran meanwhile, in
                // which case onAdLoaded gets null.
                var _loadConfig: AdLoadConfig? = null
                if (loadConfigs.containsKey(placementId)) {
                    _loadConfig = loadConfigs.get(placementId)
                    if (_loadConfig != null) {
                        _loadConfig.isError = false
                        _loadConfig.loadedT = SystemClock.elapsedRealtime()
                    }
                }
                loadListener?.onAdLoaded(placementId, _loadConfig)
            }
        }

        // Receives the SDK's failure, click, close and impression callbacks for this request.
        class FullNativeAdListener : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)

                LogUtils.logDebug("Admob FullNative onAdFailedToLoad() error: $adError")
                // Drops any cached ad for this unit and sets -1, so the next load() sends a new
                // request.
                nativeAds.remove(adId)
                loadStates.put(adId, -1)

                var _loadConfig: AdLoadConfig? = null
                if (loadConfigs.containsKey(placementId)) {
                    _loadConfig = loadConfigs.get(placementId)
                    if (_loadConfig != null) {
                        _loadConfig.isError = true
                        _loadConfig.loadedT = SystemClock.elapsedRealtime()
                        _loadConfig.errMsg = adError.message
                    }
                }

                if (loadListener != null) {
                    val errorMessage = adError.message
                    loadListener.onAdFailedToLoad(placementId, errorMessage, _loadConfig)
                }
            }
            override fun onAdClicked() {
                super.onAdClicked()

                LogUtils.logDebug("Admob FullNative Ad onAdClicked()")

                // Reports to whichever listener the latest show() stored, passing this placement's
                // config.
                listener?.onAdClicked(placementId, loadConfigs.get(placementId))
            }
            override fun onAdClosed() {
                super.onAdClosed()

                LogUtils.logDebug("Admob FullNative Ad onAdClosed()")

                // Only the config is dropped here; the ad and its state stay until dismissAd,
                // release or a new load changes them.
                if (loadConfigs.containsKey(placementId)) {
                    loadConfigs.remove(placementId)
                }
            }
            override fun onAdImpression() {
                super.onAdImpression()

                val adConfigManager = AdConfigManager.getInstance()
                // Counts the impression against the placement in AdConfigManager and marks an ad
                // as showing until dismissAd clears the flag.
                adConfigManager.onPlacementRequested(AdTypeConstants.PLACEMENT_TYPE_NATIVE, placementId)

                LogUtils.logDebug("$placementId, Admob FullNative onAdImpression.")

                adConfigManager.setShowing(true)
                listener?.onAdImpression(placementId, loadConfigs.get(placementId))
            }
            override fun onAdLoaded() {
                super.onAdLoaded()

                LogUtils.logDebug("Admob FullNative onAdLoaded()")
            }
            override fun onAdOpened() {
                super.onAdOpened()
                LogUtils.logDebug("Admob FullNative Ad onAdOpened()")
            }
        }

        AdLoader.Builder(context, adId).run {
            forNativeAd(NativeAdLoadedListener())
            withAdListener(FullNativeAdListener())
            build()
        }.loadAd(AdMobHelper.buildAdRequest())
    }

    /**
     * If the placement is not ready, the caller gets onAdClosed at once with the true flag and no
     * activity starts. Otherwise the activity receives the placement id under the "placementId"
     * extra.
     */
    override fun show(context: Activity, placementId: Int, showListener: AdInteractionListener?) {
        if (!isReady(placementId)) {
            showListener?.onAdClosed(placementId, true, false)
            return
        }

        listener = showListener

        val intent = Intent(context, FullAdmobNativeAdActivity::class.java)
        intent.putExtra("placementId", placementId)
        context.startActivity(intent)
    }

    /**
     * Returns without touching the view unless isReady holds. Each optional asset view is hidden
     * when the ad lacks that asset. The call-to-action text is always set, the store view shows
     * only when the store name is "Google Play", and media content is attached only when it has
     * video.
     */
    fun bindNativeAdView(placementId: Int, nativeAdView: NativeAdView) {
        if (!isReady(placementId)) {
            return
        }

        // isReady has just resolved this placement, so the non-null assertion holds unless the
        // placement became unavailable between the two lookups.
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId)!!
        val adId: String = placement.platformPlacementId ?: return
        val nativeAd: NativeAd? = nativeAds.get(adId)
        // Recorded so that dismissAd clears the state of this ad unit.
        shownAdId = adId

        nativeAdView.iconView = nativeAdView.findViewById<View>(R.id.icon)
        nativeAdView.headlineView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.primary)
        nativeAdView.starRatingView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.rating_bar)
        nativeAdView.priceView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.tv_price)

        nativeAdView.callToActionView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.cta)
        nativeAdView.storeView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.tv_store)

        // The cast needs media_view in the layout to be a MediaView, or it throws
        // ClassCastException.
        nativeAdView.mediaView = nativeAdView.findViewById<View>(com.sellelin.cleaner.R.id.media_view) as MediaView

        val icon: NativeAd.Image? = nativeAd?.icon
        if (icon == null) {
            nativeAdView.iconView.visibility = View.GONE
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(icon.drawable)
        }

        val headline: String? = nativeAd?.headline
        if (TextUtils.isEmpty(headline)) {
            nativeAdView.headlineView.visibility = View.GONE
        } else {
            (nativeAdView.headlineView as TextView).text = headline
        }

        val starRating: Double? = nativeAd?.starRating
        if (starRating == null) {
            nativeAdView.starRatingView.visibility = View.GONE
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = starRating.toFloat()
        }

        val price: String? = nativeAd?.price
        if (TextUtils.isEmpty(price)) {
            nativeAdView.priceView.visibility = View.GONE
        } else {
            (nativeAdView.priceView as TextView).text = price
        }

        val callToAction: String? = nativeAd?.callToAction
        (nativeAdView.callToActionView as Button).text = callToAction

        val store: String? = nativeAd?.store
        LogUtils.logDebug("Store: $store")
        if (!TextUtils.isEmpty(store) && (store == "Google Play")) {
            nativeAdView.storeView.visibility = View.VISIBLE
        } else {
            nativeAdView.storeView.visibility = View.GONE
        }

        val mediaContent: MediaContent? = nativeAd?.mediaContent
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            nativeAdView.mediaView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            nativeAdView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            nativeAdView.mediaView.setMediaContent(mediaContent)
        }

        // Registers the ad with the view so the SDK can track impressions and clicks on the asset
        // views assigned above.
        nativeAdView.setNativeAd(nativeAd)
        nativeAdView.isClickable = false
        nativeAdView.setOnClickListener { v -> onNativeAdViewClicked(v) }
        nativeAdView.mediaView.isClickable = false
        nativeAdView.mediaView.setOnClickListener { v -> onMediaViewClicked(v) }
        nativeAdView.iconView.isClickable = false
        nativeAdView.iconView.setOnClickListener { v -> onIconViewClicked(v) }
        nativeAdView.headlineView.isClickable = false
        nativeAdView.headlineView.setOnClickListener { v -> onHeadlineViewClicked(v) }
        nativeAdView.storeView.isClickable = false
        nativeAdView.storeView.setOnClickListener { v -> onStoreViewClicked(v) }
        nativeAdView.priceView.isClickable = false
        nativeAdView.priceView.setOnClickListener { v -> onPriceViewClicked(v) }
        nativeAdView.starRatingView.isClickable = false
        nativeAdView.starRatingView.setOnClickListener { v -> onStarRatingViewClicked(v) }
    }

    /**
     * True only when the ad unit is in state 2 and its cached ad has non-empty call-to-action
     * text. After dismissAd the state is 0, so this returns false even if the ad is still cached.
     * After release the ad is gone, so it returns false even if the state is still 2.
     */
    override fun isReady(placementId: Int): Boolean {
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return false
        val adId: String = placement.platformPlacementId ?: return false
        val loadState: Int = loadStates.get(adId) ?: 0
        val nativeAd: NativeAd? = nativeAds.get(adId) ?: return false
        var callToAction: String? = nativeAd?.callToAction ?: return false
        if (callToAction?.length == 0) return false
        return loadState == 2
    }

    /**
     * The load state is left as it is. If it was 2, the next load() finds no cached ad and
     * requests a new one.
     */
    override fun release(placementId: Int) {
        val placement = AdConfigManager.getInstance().findAvailablePlacement(placementId) ?: return
        val adId: String = placement.platformPlacementId ?: return
        val nativeAd: NativeAd = nativeAds.remove(adId) ?: return
        // Destroys the cached ad, which leaves the cache so the next load() requests a new one,
        // and drops the placement's load config.
        nativeAd.destroy()

        if (loadConfigs.containsKey(placementId)) {
            loadConfigs.remove(placementId)
        }
    }

    /**
     * Ends the show by clearing the showing flag and telling the show listener the ad closed, with
     * the placement's config if one remains. The listener itself stays set until the next show().
     */
    fun dismissAd(placementId: Int) {
        val adConfigManager = AdConfigManager.getInstance()

        LogUtils.logDebug("Admob FullNative onAdClosed()")
        // Removing the shown ad's state sets it back to 0. isReady turns false, and the next
        // load() sends a fresh request.
        shownAdId?.let { loadStates.remove(it) }
        adConfigManager.setShowing(false)
        listener?.onAdClosed(placementId, false, false, loadConfigs[placementId])
    }
}
