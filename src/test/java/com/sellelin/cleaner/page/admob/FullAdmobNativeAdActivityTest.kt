/*
 * Drives a full-screen native AdMob placement end to end under Robolectric. Each test configures
 * one placement and loads it through a view model. showAndClose then shows it from a plain
 * Activity, builds the started FullAdmobNativeAdActivity from the captured intent, clicks its
 * cancel button and returns the placement's pending report events. Loads finish only once the main
 * looper is idled. The config manager and report queue are process-wide singletons, so setUp
 * resets them before each test.
 */
package com.sellelin.cleaner.page.admob

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ad.config.AdConfigManager
import app.network.TextRequest
import app.report.AdReportQueue
import app.report.EventScheduler
import com.google.android.gms.ads.nativead.NativeAd
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.page.vpn.VPNPageModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A full-screen native placement: AdmobFullNativeAd opens this page, which closes back to the flow. */
@RunWith(RobolectricTestRunner::class)
class FullAdmobNativeAdActivityTest {
    /** A fresh Activity, with [id] a full-screen native placement on AdMob [unit]. */
    private fun setUp(id: Int, unit: String): Activity {
        // The scheduler and report queue are shared singletons. Stopping and clearing them first
        // keeps reports from earlier tests out of the lists asserted below.
        EventScheduler.instance.stop()
        AdReportQueue.instance.clear()
        // Replaces the whole config with a single admob entry keyed by id, pointing at the given
        // AdMob unit.
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\",\"admob\":{\"$id\":" +
            "{\"placementId\":$id,\"placementType\":3,\"platformType\":0,\"platformPlacementId\":\"$unit\"}}}", false, false)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Shows [id], checks the page's ad, closes it and returns the placement's reports. */
    private fun showAndClose(activity: Activity, viewModel: BaseViewModel<*>, id: Int): List<Int> {
        // Set only by onDone. It is checked after the page closes, to show that the caller's flow
        // was resumed through the completion callback.
        var done = false
        // Both reload flags are false, so the returned report list ends with this show and close.
        viewModel.showAd(activity, id, object : BaseViewModel.CompletionCallback {
            override fun onDone() {
                done = true
            }
        }, reloadOnAutoClose = false, reloadOnClose = false)

        // showAd starts FullAdmobNativeAdActivity rather than drawing the ad itself. The intent is
        // read from the host activity's shadow.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullAdmobNativeAdActivity::class.java.name, intent.component!!.className)
        // Robolectric records started activities but does not launch them, so the page is built
        // here from the captured intent.
        val page = Robolectric.buildActivity(FullAdmobNativeAdActivity::class.java, intent).setup().get()
        assertEquals("Placeholder ad", page.findViewById<TextView>(R.id.primary).text.toString())
        page.findViewById<View>(R.id.btn_cancel).performClick()
        // Idles the main looper so that any work posted by the click, such as the completion
        // callback, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(done)
        assertTrue(page.isFinishing)
        // Keeps only this placement's events, in recorded order. For example, one load, show and
        // close gives [100, 101, 0, 2].
        return AdReportQueue.instance.getPendingCopy()!!.filter { it.placementId == id }.map { it.event }
    }

    @Test
    fun theNativeAdShowsAndClosingReturnsToTheFlow() {
        val activity = setUp(302, "u-302")
        val viewModel = BaseViewModel<TextRequest>(RuntimeEnvironment.getApplication())
        viewModel.loadAd(activity, 302)
        shadowOf(Looper.getMainLooper()).idle()
        // One load adds the pair 100, 101; the show and close then add 0 and 2.
        assertEquals(listOf(100, 101, 0, 2), showAndClose(activity, viewModel, 302))
    }

    @Test
    fun theAdReleasedAtTheVpnFlowsEndIsReplacedByAFreshLoad() {
        val activity = setUp(309, "u-309-vpn")
        val viewModel = VPNPageModel(RuntimeEnvironment.getApplication())
        viewModel.loadAd(activity, 309)
        shadowOf(Looper.getMainLooper()).idle()
        // The assertion below expects a second 100, 101 pair. So after this call another load of
        // 309 must have happened before the show.
        viewModel.onVpnFinished(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // Two loads, then the impression and close of the second ad.
        assertEquals(listOf(100, 101, 100, 101, 0, 2), showAndClose(activity, viewModel, 309))
    }

    @Test
    fun anAdWithoutCallToActionFailsItsLoadSoTheNextLoadRetries() {
        val activity = setUp(302, "u-302-no-cta")
        val viewModel = BaseViewModel<TextRequest>(RuntimeEnvironment.getApplication())
        // The static field is shared by every test. The finally block sets it back to "Open" even
        // if the load throws, so later loads get a call to action.
        NativeAd.callToAction = ""
        try {
            viewModel.loadAd(activity, 302)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            NativeAd.callToAction = "Open"
        }
        // The failed load leaves nothing ready, and the second load below must not be blocked by
        // it.
        assertFalse(viewModel.isReady(302))
        viewModel.loadAd(activity, 302)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.isReady(302))
    }
}
