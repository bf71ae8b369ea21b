package app.ads.admob

import android.app.Activity
import android.content.res.Resources
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.sellelin.cleaner.base.MyApplication

/**
 * Starts the AdMob SDK and builds its requests and banner sizes.
 */
object AdMobHelper {
    fun initialize(activity: Activity) {
        MobileAds.initialize(activity)
    }

    /** An anchored adaptive banner as wide as the screen. */
    fun getAdaptiveBannerSize(): AdSize {
        val metrics = Resources.getSystem().displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(MyApplication.getInstance(), widthDp)
    }

    fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }
}
