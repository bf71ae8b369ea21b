/*
 * Runs reports end to end. Queued events and ads are sent by running EventScheduler's upload tasks
 * once by hand, and the test collector server records what arrives. setUp stops the scheduler so
 * only these explicit runs upload, and empties pending and sent lists of both queues. It also
 * blanks the collector's config file, so replies carry no config unless a test writes one. The
 * uploads finish on other threads, so tests poll the server's received list and the queues' sent
 * sizes.
 */
package app.report

import app.ad.config.AdConfigManager
import app.network.TextRequest
import collector.CollectorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Collector
import testing.Wait
import java.io.File

/** Reports through EventScheduler's upload tasks and TextRequest to the collector stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReportPipelineTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server is shared across tests; the failure test stops it and restarts it on
     * Collector.port.
     */
    private val server = Collector.server

    @Before
    fun setUp() {
        EventScheduler.instance.stop()
        EventReportQueue.instance.clear()
        EventReportQueue.instance.clearSent()
        AdReportQueue.instance.clear()
        AdReportQueue.instance.clearSent()
        Collector.configFile.writeText("")
    }

    private fun awaitReceived(test: (CollectorServer.Received) -> Boolean): CollectorServer.Received {
        var got: CollectorServer.Received? = null
        // On timeout the message lists everything received so far, to show what did arrive.
        await({ "not received; got " + server.received() }) { got = server.received().firstOrNull(test); got != null }
        return got!!
    }

    /** Polls [condition] 100 times, 100 ms apart; the main looper is left alone. */
    private fun await(failure: () -> String = { "timed out" }, condition: () -> Boolean) {
        // Wait.until returns false on timeout, and the message is built only then.
        if (!Wait.until(sleepMs = 100, passes = 100, looper = false, done = condition)) throw AssertionError(failure())
    }

    @Test
    fun reportedEventAndAdReachTheCollectorWithTheirFields() {
        ReportEvent.instance.reportEvent(1301, "scan", 1, 1500L, 4242L)
        ReportEvent.instance.reportAd(312, 101, "imp-pipeline", 777L)
        // Each task gets a new TextRequest and is run on the calling thread; the awaits below
        // cover any work it hands off.
        EventScheduler.instance.EventUploadTask(TextRequest()).run()
        EventScheduler.instance.AdUploadTask(TextRequest()).run()

        // The timestamp picks out this test's event among anything else the app has sent.
        val event = awaitReceived { it.endpoint.startsWith("event") && it.json.contains("\"timestamp\":4242") }.json
        listOf("\"eventId\":1301", "\"result\":1", "\"takeup\":1500", "\"message\":\"scan\"",
            "\"packageName\":\"com.sellelin.cleaner\"").forEach { assertTrue(event, event.contains(it)) }
        val ad = awaitReceived { it.endpoint.startsWith("ad") && it.json.contains("\"impressionId\":\"imp-pipeline\"") }.json
        listOf("\"placementId\":312", "\"event\":101", "\"timestamp\":777").forEach { assertTrue(ad, ad.contains(it)) }
        // Both sent lists return to zero once the uploads have completed.
        await { EventReportQueue.instance.getSentSize() == 0 && AdReportQueue.instance.getSentSize() == 0 }
    }

    @Test
    fun aReplyToAnEventUploadBecomesTheAdConfig() {
        Collector.configFile.writeText("{\"packageName\":\"com.sellelin.cleaner\",\"maxAdShowTimes\":7," +
            "\"placements\":{\"312\":{\"placementId\":312,\"placementType\":2,\"platformType\":3,\"platformPlacementId\":\"a-312\"}}}")
        // Two events are queued, and the collector answers their upload with the config written
        // above.
        ReportEvent.instance.reportEvent(1305, null, 1, 0L, 1L)
        ReportEvent.instance.reportEvent(1306, null, 1, 0L, 2L)
        EventScheduler.instance.EventUploadTask(TextRequest()).run()

        awaitReceived { it.endpoint.startsWith("event") && it.json.contains("\"eventId\":1306") }
        // The reply reaches AdConfigManager asynchronously, so the test polls for maxAdShowTimes 7
        // rather than reading it once.
        await { AdConfigManager.getInstance().adConfig?.maxAdShowTimes == 7 }
        assertEquals("a-312", AdConfigManager.getInstance().findPlacement(312)?.platformPlacementId)
        // The received config is also written to default.config in the app's files directory.
        await { File(context.filesDir, "default.config").length() > 0 }
        // Blanked again so uploads after this test get no config.
        Collector.configFile.writeText("")
    }

    @Test
    fun aFailedUploadGoesBackToTheFrontOfPending() {
        ReportEvent.instance.reportEvent(1402, null, 1, 0L, 1L)
        ReportEvent.instance.reportEvent(1402, null, 2, 0L, 2L)
        // With the server down the upload fails, and its batch of timestamps 1 and 2 must return
        // to pending.
        server.stop()
        try {
            EventScheduler.instance.EventUploadTask(TextRequest()).run()
            // Queued while the failed batch is out; the expected order 1, 2, 3 shows that the
            // returned batch goes in front of it.
            ReportEvent.instance.reportEvent(1402, null, 0, 0L, 3L)
            await { EventReportQueue.instance.getSentSize() == 0 }
            assertEquals(listOf(1L, 2L, 3L), EventReportQueue.instance.getPendingCopy()!!.filter { it.eventId == 1402 }.map { it.timestamp })
        } finally {
            // Restarted in finally so a failed assertion does not leave the shared server down for
            // later tests.
            server.start(Collector.port)
        }
        // Retried on the next run, now that the collector answers.
        EventScheduler.instance.EventUploadTask(TextRequest()).run()
        awaitReceived { it.endpoint.startsWith("event") && it.json.contains("\"timestamp\":3") }
        // Afterwards pending is null, not an empty list, so an emptied queue reads as null here.
        await { EventReportQueue.instance.getSentSize() == 0 && EventReportQueue.instance.getPendingCopy() == null }
    }
}
