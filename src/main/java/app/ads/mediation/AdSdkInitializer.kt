/*
 * Starts each ad SDK at most once per process. initAll asks for AdMob, then AppLovin, then InMobi,
 * and initPlatform skips any platform id already in a shared list; each init helper adds its id to
 * that list before calling the SDK.
 */
package app.ads.mediation

import android.app.Activity
import app.ads.admob.AdMobHelper
import app.ads.applovin.AppLovinInitializer
import app.ads.inmobi.InMobiInitializer
import app.ads.settings.AdTypeConstants
import app.log.LogUtils

object AdSdkInitializer {
    /**
     * Holds platform ids from AdTypeConstants and is never cleared, so a platform starts only once
     * per process.
     */
    private val initializedPlatforms = ArrayList<Int>();

    private fun isInitialized(placementType: Int): Boolean {
        return initializedPlatforms.contains(placementType)
    }

    private fun initInMobi(activity: Activity) {
        LogUtils.logDebug("Init inmoboSetting")
        // Recorded before the SDK call, so an init that throws still counts as done and is not
        // retried.
        initializedPlatforms.add(AdTypeConstants.PLATFORM_INMOBI)
        InMobiInitializer.initSdk(activity)
    }

    private fun initAdMob(activity: Activity) {
        LogUtils.logDebug("Init admobSetting")
        initializedPlatforms.add(AdTypeConstants.PLATFORM_ADMOB)
        AdMobHelper.initialize(activity)
    }

    private fun initAppLovin(activity: Activity) {
        LogUtils.logDebug("Init applovinSetting")
        initializedPlatforms.add(AdTypeConstants.PLATFORM_APPLOVIN)
        AppLovinInitializer.initialize(activity)
    }

    private fun initPlatform(activity: Activity, placementType: Int) {
        if (isInitialized(placementType)) return
        // Any id other than these three does nothing and is not recorded.
        when (placementType) {
            AdTypeConstants.PLATFORM_INMOBI -> initInMobi(activity)
            AdTypeConstants.PLATFORM_APPLOVIN -> initAppLovin(activity)
            AdTypeConstants.PLATFORM_ADMOB -> initAdMob(activity)
        }
    }


    fun initAll(activity: Activity) {
        initPlatform(activity, AdTypeConstants.PLATFORM_ADMOB)

        initPlatform(activity, AdTypeConstants.PLATFORM_APPLOVIN)

        initPlatform(activity, AdTypeConstants.PLATFORM_INMOBI)
    }
}
