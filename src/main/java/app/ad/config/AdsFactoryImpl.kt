/*
 * Maps a placement id to an ad handler, or null when none applies. Each public lookup rejects
 * non-interstitial ids, asks AdConfigManager for a placement config by its own query, and passes
 * the config to createHandler. createHandler filters the config, then picks a handler by platform
 * and placement type.
 */
package app.ad.config

import android.text.TextUtils
import app.ads.admob.AdmobFullNativeAd
import app.ads.admob.AdmobInterstitialAd
import app.ads.admob.AdmobNativeAd
import app.ads.admob.AppOpenAdManager
import app.ads.admob.BannerAdManager
import app.ads.applovin.ApplovinInterstitialAd
import app.ads.inmobi.InMobiInterstitialAd
import app.ads.settings.AdTypeConstants
import com.sellelin.cleaner.ad.model.AdModels

class AdsFactoryImpl private constructor() : AdHandlerFactory {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance once even under concurrent reads, and the
         * private constructor leaves this as the only way to get one.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdsFactoryImpl() }

        val instance: AdsFactoryImpl
            get() = instanceLazy.value
    }

    private fun createHandler(adConfig: AdModels.AdPlacement?): AdHandler? {
        val type = adConfig?.placementId ?: return null

        val platformType = adConfig.platformType
        val placementType = adConfig.placementType
        // A null platform placement id becomes empty and is rejected by the isEmpty check below,
        // so such configs yield no handler.
        val uid = adConfig.platformPlacementId ?: ""

        if (!AdTypeConstants.isPlatformSupported(platformType)) return null

        if (!AdTypeConstants.isPlacementTypeSupported(placementType)) return null

        if (TextUtils.isEmpty(uid)) return null

        // 按平台类型和广告位类型选择handler
        when(platformType){
            AdTypeConstants.PLATFORM_ADMOB -> {
                when(placementType) {
                    0 -> return AppOpenAdManager.instance
                    AdTypeConstants.PLACEMENT_TYPE_BANNER -> return BannerAdManager.instance
                    AdTypeConstants.PLACEMENT_TYPE_FULLSCREEN -> return AdmobInterstitialAd.instance
                    AdTypeConstants.PLACEMENT_TYPE_NATIVE -> {
                        when (type) {
                            // Example: an AdMob native placement with id 303 gets
                            // AdmobFullNativeAd, while id 301 falls to AdmobNativeAd.
                            302, 303, 309, 312 -> return AdmobFullNativeAd.getInstance()
                            else -> return AdmobNativeAd.instance
                        }
                    }
                }
            }

            // AppLovin and InMobi have only a fullscreen branch, so any other placement type falls
            // through to the final null.
            AdTypeConstants.PLATFORM_APPLOVIN -> {
                when(placementType) {
                    AdTypeConstants.PLACEMENT_TYPE_FULLSCREEN -> return ApplovinInterstitialAd.instance
                }
            }

            AdTypeConstants.PLATFORM_INMOBI -> {
                when(placementType){
                    AdTypeConstants.PLACEMENT_TYPE_FULLSCREEN -> return InMobiInterstitialAd.instance
                }
            }

            else -> {}
        }
        return null
    }

    override fun getCachedHandler(placementId: Int): AdHandler? {
        // All three lookups share this guard and differ only in which AdConfigManager query
        // supplies the config.
        if (!AdTypeConstants.isInterstitialPlacement(placementId)) return null
        val config: AdModels.AdPlacement? = AdConfigManager.instance.findAvailablePlacement(placementId)
        return createHandler(config)
    }

    override fun getDefaultHandler(placementId: Int): AdHandler? {
        if (!AdTypeConstants.isInterstitialPlacement(placementId)) return null
        val config: AdModels.AdPlacement? = AdConfigManager.instance.findPlacement(placementId)
        return createHandler(config)
    }

    override fun getNextHandler(placementId: Int): AdHandler? {
        if (!AdTypeConstants.isInterstitialPlacement(placementId)) return null
        val config: AdModels.AdPlacement? = AdConfigManager.instance.getValidPlacement(placementId)
        return createHandler(config)
    }
}
