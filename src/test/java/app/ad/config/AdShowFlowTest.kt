/*
 * Runs ads end to end through BaseViewModel and AdsFactoryImpl: loading and then showing placement
 * 312 and checking the reports it queues, showing a banner placement inside the activity, and
 * loading an app-open placement straight through its handler. Each test first parses a config that
 * holds only its own placement, which replaces the manager's earlier config, and then idles the
 * main looper so that posted load and show callbacks run before the assertions.
 */
package app.ad.config

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.ad.listener.AdLoadListener
import app.network.TextRequest
import app.report.AdReportQueue
import app.report.EventScheduler
import com.google.android.gms.ads.AdView
import com.sellelin.cleaner.ad.model.AdLoadConfig
import com.sellelin.cleaner.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BaseViewModel's loadAd / showAd over AdsFactoryImpl's handlers and the Google Mobile Ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdShowFlowTest {
    @Test
    fun showing312AfterALoadReportsLoadImpressionAndClose() {
        // Stopping the scheduler and clearing the queue leave only the reports from this test in
        // the queue to inspect.
        EventScheduler.instance.stop()
        AdReportQueue.instance.clear()
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\",\"admob\":{\"312\":" +
            "{\"placementId\":312,\"placementType\":2,\"platformType\":0,\"platformPlacementId\":\"u-312\"}}}", false, false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = BaseViewModel<TextRequest>(RuntimeEnvironment.getApplication())

        // loadAd finishes only after the main looper is idled, and only then does isReady report
        // 312.
        viewModel.loadAd(activity, 312)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.isReady(312))
        var done = false
        // Both reload flags are off, so no new load starts after the close and the report list
        // ends at the close.
        viewModel.showAd(activity, 312, object : BaseViewModel.CompletionCallback {
            override fun onDone() {
                done = true
            }
        }, reloadOnAutoClose = false, reloadOnClose = false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(done)
        // The reports are filtered to 312, so reports for other placements don't affect the order
        // asserted below.
        val reports = AdReportQueue.instance.getPendingCopy()!!.filter { it.placementId == 312 }
        // 100 load start, 101 loaded, 0 impression, 2 close, all under one impression id
        assertEquals(listOf(100, 101, 0, 2), reports.map { it.event })
        assertEquals(1, reports.map { it.impressionId }.toSet().size)
    }

    /** An Activity, with [id] on AdMob as a placement of [type] (0 app open, 1 banner). */
    private fun activityWith(id: Int, type: Int): Activity {
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\",\"admob\":{\"$id\":" +
            "{\"placementId\":$id,\"placementType\":$type,\"platformType\":0,\"platformPlacementId\":\"u-$id-$type\"}}}", false, false)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun aBannerPlacementShowsItsBannerInTheActivity() {
        val activity = activityWith(312, 1)
        BaseViewModel<TextRequest>(RuntimeEnvironment.getApplication()).showAd(activity, 312, object : BaseViewModel.CompletionCallback {
            override fun onDone() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // At least one child of the content view must be an AdView that is actually shown, not
        // merely attached.
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is AdView && content.getChildAt(it).isShown })
    }

    @Test
    fun anAppOpenLoadTellsItsListener() {
        val activity = activityWith(309, 0)
        val heard = mutableListOf<Int>()
        // The handler is released before the load, so the single onAdLoaded expected below comes
        // from this load call.
        AdsFactoryImpl.instance.getCachedHandler(309)!!.release(309)
        AdsFactoryImpl.instance.getCachedHandler(309)!!.load(activity, 309, object : AdLoadListener {
            override fun onAdLoaded(placementId: Int, adLoadConfig: AdLoadConfig?) {
                heard.add(placementId)
            }

            override fun onAdFailedToLoad(placementId: Int, errMsg: String, adLoadConfig: AdLoadConfig?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The listener must hear exactly one load, for 309.
        assertEquals(listOf(309), heard)
    }
}
