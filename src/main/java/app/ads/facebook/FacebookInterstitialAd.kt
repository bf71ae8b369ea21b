/*
 * Wraps one Facebook Audience Network interstitial in a lazily created, process-wide singleton.
 * Callers run loadAd for an ad ID, poll isAdReady, then call show. The listener only logs events,
 * so readiness is found by polling rather than through callbacks. Each loadAd replaces the held
 * ad, so isAdReady and show act on the latest load.
 */
package app.ads.facebook

import android.content.Context
import app.log.LogUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

class FacebookInterstitialAd private constructor() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * True only when an ad exists, has finished loading and has not been invalidated; before any
     * loadAd it returns false.
     */
    fun isAdReady(): Boolean {
        interstitialAd?.let { return it.isAdLoaded && !it.isAdInvalidated } ?: return false
    }

    fun loadAd(context: Context, adId: String) {

        // A new ad object is created on every call and replaces the one used by isAdReady and
        // show.
        interstitialAd = InterstitialAd(context, adId)

        // Create a listener for the interstitial ad events
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Interstitial ad failed to load.
                LogUtils.logDebug("Facebook Error: $adId, ${adError.errorMessage}")
            }

            override fun onInterstitialDisplayed(ad: Ad) {
                LogUtils.logDebug("Facebook Displayed: $adId")
                // Interstitial ad is shown.
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial ad dismissed.
                LogUtils.logDebug("Facebook Dismissed: $adId")
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                LogUtils.logDebug("Facebook Loaded: $adId")
            }

            override fun onAdClicked(ad: Ad) {
                LogUtils.logDebug("Facebook Clicked: $adId")
                // Interstitial ad clicked.
            }

            override fun onLoggingImpression(ad: Ad) {
                // Interstitial ad impression logged.
            }
        }

        LogUtils.logDebug("$adId to load")
        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build()
        )
    }

    /**
     * Does nothing if loadAd has never been called.
     */
    fun show() {
        interstitialAd?.show()
    }

    companion object {
        val instance: FacebookInterstitialAd by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FacebookInterstitialAd() }
    }
}
