package app.referrer

import app.report.EventReportQueue
import com.sellelin.cleaner.model.VpnModels
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Wait

@RunWith(RobolectricTestRunner::class)
class DeviceReporterTest {

    @Test
    fun appStartReportsThisDeviceAsEvent123() {
        // MyApplication.onCreate has started DeviceReporter; it waits up to 3 s for the referrer.
        var report: VpnModels.EventReport? = null
        Wait.until(timeoutMs = 10_000, sleepMs = 100, looper = false) {
            report = EventReportQueue.instance.getPendingCopy()?.firstOrNull { it.eventId == 123 }
            report != null
        }
        assertNotNull(report)
        val json = report!!.message!!
        assertTrue(json, json.contains("\"y02\":\"com.sellelin.cleaner\""))
        assertTrue(json, json.contains("\"g01\":\"com.sellelin.cleaner\""))
        assertTrue(json, json.contains("\"x02\":"))
    }
}
