package app.ad.listener

import com.sellelin.cleaner.ad.model.AdLoadConfig

/**
 * Callback interface for ad interaction events.
 * Use this when you have a listener for interaction events like closed, clicked, and impression.
 */
interface AdInteractionListener : AdCallback {
    /**
     * Called when the ad has been closed.
     *
     * @param isAutoClose True if the ad was closed automatically, false if it was closed by the user.
     */
    fun onAdClosed(placementId: Int, isAutoClose: Boolean, earnedReward: Boolean, adLoadConfig: AdLoadConfig? = null)

    /**
     * Called when the ad has been clicked by the user.
     */
    fun onAdClicked(placementId: Int, adLoadConfig: AdLoadConfig? = null)

    /**
     * Called when the ad has been successfully shown to the user.
     */
    fun onAdImpression(placementId: Int, adLoadConfig: AdLoadConfig? = null)
}
