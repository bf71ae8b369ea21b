/*
 * Tests AdConfigManager: parsing the bundled config and rejecting one for another package,
 * per-placement and global show caps that count only shows from the last 24 hours, and reporting a
 * pending click only if it is handled within five minutes. The manager is a singleton, so each
 * test parses its own config first, and the show timestamps live in PrefsUtils under "ad_show_ts"
 * and "ad_show_ts_<id>".
 */
package app.ad.config

import android.os.Looper
import app.config.AppConfig
import app.log.PrefsUtils
import app.report.AdReportQueue
import app.report.EventScheduler
import app.report.ReportEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {
    private val manager = AdConfigManager.getInstance()

    @Before
    fun setUp() {
        // Stopping the scheduler and clearing the queue give each test an empty report queue whose
        // contents it can inspect through getPendingCopy.
        EventScheduler.instance.stop()
        AdReportQueue.instance.clear()
    }

    @Test
    fun theConfigFromAssetsParsesAndOneForAnotherPackageIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        val text = context.assets.open("default.config").bufferedReader().readText()
        manager.parseConfig(text, true, true)
        val config = manager.adConfig!!
        assertEquals(context.packageName, config.packageName)
        // After a successful parse, AdsFactoryImpl holds a cached handler for each of these ids.
        for (id in listOf(302, 303, 308, 309, 312)) {
            assertNotNull("$id", AdsFactoryImpl.instance.getCachedHandler(id))
        }

        // A config for another package is rejected, and the earlier config object stays in place.
        manager.parseConfig(config(packageName = "com.other.app"), false, false)
        assertSame(config, manager.adConfig)
    }

    @Test
    fun aPlacementPastItsCapIsRefusedUntilItsShowIs24HoursOld() {
        manager.parseConfig(config(maxAdShowTimes = 2), false, false)
        assertNotNull(manager.getValidPlacement(312))
        manager.onPlacementRequested(2, 312)
        // 312's cap is 1; 302 has no cap of its own but the global cap of 2 counts both.
        assertNull(manager.getValidPlacement(312))
        // Reaching the cap also drops the placement's cached handler.
        assertNull(AdsFactoryImpl.instance.getCachedHandler(312))
        assertNotNull(manager.getValidPlacement(302))
        manager.onPlacementRequested(2, 302)
        assertNull(manager.getValidPlacement(302))

        // Seconds counted from AppConfig.cutoff, the same base the stored timestamps use. The
        // global key gets one show 25 hours old and one now, so only 1 of the 2 allowed shows
        // counts; 312's key gets only the old show, so its cap of 1 is free again.
        val now = (System.currentTimeMillis() - AppConfig.cutoff) / 1000
        PrefsUtils.put("ad_show_ts", "${now - 25 * 3600}_$now")
        PrefsUtils.put("ad_show_ts_312", "${now - 25 * 3600}")
        assertNotNull(manager.getValidPlacement(312))
        assertNotNull(manager.getValidPlacement(302))

        // Shows past a cap of 1 keep only the latest, which a cap raised to 2 still reads.
        repeat(2) { manager.onPlacementRequested(2, 312) }
        manager.parseConfig(config(cap312 = 2), false, false)
        assertNotNull(manager.getValidPlacement(312))
    }

    @Test
    fun aClickIsReportedOnReturnWithinFiveMinutesOnly() {
        manager.parseConfig(config(), false, false)
        ReportEvent.instance.reportAdNow(312, 1, "imp-back")
        // The queue is cleared so that the only report left afterwards comes from
        // reportPendingClick.
        AdReportQueue.instance.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        manager.reportPendingClick()
        val report = AdReportQueue.instance.getPendingCopy()!!.single()
        // After four minutes, reportPendingClick queues one report with event 3 under the same
        // placement and impression id, and it empties CLEAR_CLICK.
        assertEquals(listOf(312, 3, "imp-back"), listOf(report.placementId, report.event, report.impressionId))
        assertEquals("", PrefsUtils.get("CLEAR_CLICK", ""))

        AdReportQueue.instance.clear()
        ReportEvent.instance.reportAdNow(312, 1, "imp-late")
        AdReportQueue.instance.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        manager.reportPendingClick()
        // After six minutes, nothing is queued and getPendingCopy returns null rather than an
        // empty list, but CLEAR_CLICK is still emptied.
        assertNull(AdReportQueue.instance.getPendingCopy())
        assertEquals("", PrefsUtils.get("CLEAR_CLICK", ""))
    }

    /**
     * Builds a config with two admob placements of type 2. For example, config(maxAdShowTimes = 2)
     * gives 312 "maxShowTimes":1 and 302 "maxShowTimes":0, with a global "maxAdShowTimes":2.
     */
    private fun config(packageName: String = "com.sellelin.cleaner", maxAdShowTimes: Int = 0, cap312: Int = 1): String {
        fun placement(id: Int, type: Int, cap: Int) =
            "\"$id\":{\"placementId\":$id,\"placementType\":$type,\"platformType\":0,\"platformPlacementId\":\"u-$id\",\"maxShowTimes\":$cap}"
        return "{\"packageName\":\"$packageName\",\"maxAdShowTimes\":$maxAdShowTimes," +
            "\"admob\":{${placement(312, 2, cap312)},${placement(302, 2, 0)}}}"
    }
}
