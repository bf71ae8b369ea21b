package com.sellelin.cleaner.page.admob

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ad.config.AdConfigManager
import app.network.TextRequest
import app.report.AdReportQueue
import app.report.EventScheduler
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import org.junit.Assert.assertEquals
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
    @Test
    fun theNativeAdShowsAndClosingReturnsToTheFlow() {
        EventScheduler.instance.stop()
        AdReportQueue.instance.clear()
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\",\"admob\":{\"302\":" +
            "{\"placementId\":302,\"placementType\":3,\"platformType\":0,\"platformPlacementId\":\"u-302\"}}}", false, false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = BaseViewModel<TextRequest>(RuntimeEnvironment.getApplication())
        viewModel.loadAd(activity, 302)
        shadowOf(Looper.getMainLooper()).idle()
        var done = false
        viewModel.showAd(activity, 302, object : BaseViewModel.CompletionCallback {
            override fun onDone() {
                done = true
            }
        }, reloadOnAutoClose = false, reloadOnClose = false)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullAdmobNativeAdActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(FullAdmobNativeAdActivity::class.java, intent).setup().get()
        assertEquals("Placeholder ad", page.findViewById<TextView>(R.id.primary).text.toString())
        page.findViewById<View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(done)
        assertTrue(page.isFinishing)
        assertEquals(listOf(100, 101, 0, 2), AdReportQueue.instance.getPendingCopy()!!.filter { it.placementId == 302 }.map { it.event })
    }
}
