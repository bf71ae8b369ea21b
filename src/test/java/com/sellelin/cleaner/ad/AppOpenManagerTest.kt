/*
 * Checks the return to the foreground with an ad click pending. AppOpenManager reports the click
 * again as event 3 and starts SplashActivity with HasPerPage true. The test parses a config with
 * placement 309 and records a click. It empties the ad queue, stops and restarts a plain activity,
 * then calls onStart by hand.
 */
package com.sellelin.cleaner.ad

import android.app.Activity
import android.os.Looper
import app.ad.config.AdConfigManager
import app.report.AdReportQueue
import app.report.EventScheduler
import app.report.ReportEvent
import com.sellelin.cleaner.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MyApplication registers AppOpenManager, which tracks the activities; the foreground event drives it. */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    @Test
    fun onReturnToTheForegroundAPendingClickIsReportedAndSplashOpens() {
        EventScheduler.instance.stop()
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\",\"admob\":{\"309\":" +
            "{\"placementId\":309,\"placementType\":2,\"platformType\":0,\"platformPlacementId\":\"u-309\"}}}", false, false)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // reportAdNow with event 1 records the click. Clearing the queue afterwards leaves only
        // the report made on return.
        ReportEvent.instance.reportAdNow(309, 1, "imp-open")
        AdReportQueue.instance.clear()

        controller.pause().stop()
        controller.start().resume()
        // ProcessLifecycleOwner's ON_START: Robolectric creates no androidx.startup provider.
        AppOpenManager.instance.onStart()
        // Runs the work onStart posted to the main looper before the report and the Splash start
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if the queue holds none or more than one report for 309.
        val report = AdReportQueue.instance.getPendingCopy()!!.single { it.placementId == 309 }
        assertEquals(listOf(3, "imp-open"), listOf(report.event, report.impressionId))
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("HasPerPage", false))
    }
}
