/*
 * Pins down two ReportEvent rules: which takeup values an event keeps, and how an ad click is
 * remembered in preferences until a later event clears it. setUp stops the scheduler so nothing
 * uploads, and empties both queues so the pending lists hold only what each test reports.
 */
package app.report

import app.log.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportEventRulesTest {
    private val minute = 60_000L

    @Before
    fun setUp() {
        EventScheduler.instance.stop()
        EventReportQueue.instance.clear()
        AdReportQueue.instance.clear()
    }

    /**
     * Reads the takeups of the queued events with this id, in queue order, and an empty list when
     * the queue is null.
     */
    private fun pendingTakeups(eventId: Int) =
        EventReportQueue.instance.getPendingCopy().orEmpty().filter { it.eventId == eventId }.map { it.takeup }

    @Test
    fun takeupUnder20MinutesIsKeptFrom20To60DroppedOtherwiseZero() {
        ReportEvent.instance.reportEvent(1301, null, 1, 19 * minute, 1L)
        ReportEvent.instance.reportEvent(1301, null, 1, 20 * minute, 2L)
        ReportEvent.instance.reportEvent(1301, null, 1, 59 * minute, 3L)
        ReportEvent.instance.reportEvent(1301, null, 1, 60 * minute, 4L)
        ReportEvent.instance.reportEvent(1301, null, 1, -5L, 5L)
        // Five reports leave three queued entries, in order: the 19-minute value unchanged, then
        // two zeros.
        assertEquals(listOf(19 * minute, 0L, 0L), pendingTakeups(1301))
    }

    @Test
    fun aClickIsRecordedAndAStartEventClearsTheRecord() {
        ReportEvent.instance.reportAd(312, 0, "imp-view", 100L)
        assertEquals("", PrefsUtils.get("CLEAR_CLICK", ""))
        // A click (event 1) with timestamp 0 is not recorded. With a non-zero timestamp it is, as
        // a string ending in #placement#impression.
        ReportEvent.instance.reportAd(312, 1, "imp-click", 0L)
        assertEquals("", PrefsUtils.get("CLEAR_CLICK", ""))
        ReportEvent.instance.reportAd(312, 1, "imp-click", 200L)
        assertTrue((PrefsUtils.get("CLEAR_CLICK", "") as String).endsWith("#312#imp-click"))
        // Both ad reports are queued, in order, whether or not the click was recorded.
        assertEquals(listOf("imp-view", "imp-click"), AdReportQueue.instance.getPendingCopy()!!.map { it.impressionId })

        // An event with result 1 keeps the record, and one with result 0 clears it.
        ReportEvent.instance.reportEvent(1301, null, 1, 0L, 1L)
        assertTrue((PrefsUtils.get("CLEAR_CLICK", "") as String).isNotEmpty())
        ReportEvent.instance.reportEvent(1301, null, 0, 0L, 2L)
        assertEquals("", PrefsUtils.get("CLEAR_CLICK", ""))
    }
}
