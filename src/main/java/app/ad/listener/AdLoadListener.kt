package app.ad.listener

import com.sellelin.cleaner.ad.model.AdLoadConfig

/**
 * Callback interface for ad loading events.
 */
interface AdLoadListener : AdCallback {
    /**
     * Called when the ad has been successfully loaded and is ready to be shown.
     *
     * @param adLoadConfig The ad load configuration.
     */
    fun onAdLoaded(placementId: Int, adLoadConfig: AdLoadConfig? = null)

    /**
     * Called when the ad has failed to load.
     *
     * @param errMsg The error message from the ad SDK.
     */
    fun onAdFailedToLoad(placementId: Int, errMsg: String, adLoadConfig: AdLoadConfig? = null)
}
