package app.report

import com.sellelin.cleaner.model.VpnModels
import java.util.Collections
import java.util.LinkedList

/**
 * Single shared store of event reports in two lists, pending (head first) and sent. Reach it only
 * through instance.
 */
class EventReportQueue private constructor() : ReportQueue<VpnModels.EventReport> {

    /**
     * LinkedList keeps inserts and removals at index 0 cheap. The synchronized wrapper makes each
     * single call atomic; a sequence of calls that must not be split holds the list's lock.
     */
    private val pendingReports: MutableList<VpnModels.EventReport> =
        Collections.synchronizedList<VpnModels.EventReport>(LinkedList<VpnModels.EventReport>())
    private val sentReports: MutableList<VpnModels.EventReport> =
        Collections.synchronizedList<VpnModels.EventReport>(LinkedList<VpnModels.EventReport>())

    override fun size(): Int = pendingReports.size

    override fun getFirst(): VpnModels.EventReport? =
        synchronized(pendingReports) { if (size() > 0) pendingReports[0] else null }

    override fun addFirst(eventReport: VpnModels.EventReport) {
        pendingReports.add(0, eventReport)
    }

    override fun addPending(eventReport: VpnModels.EventReport) {
        pendingReports.add(eventReport)
    }

    override fun addAllPending(eventReports: List<VpnModels.EventReport>) {
        pendingReports.addAll(eventReports)
    }

    override fun prependAllPending(eventReports: List<VpnModels.EventReport>) {
        pendingReports.addAll(0, eventReports)
    }

    /**
     * Returns null rather than an empty list when nothing is pending. The result is a separate
     * list.
     */
    override fun getPendingCopy(): List<VpnModels.EventReport>? {
        if (size() <= 0) return null
        val copy = mutableListOf<VpnModels.EventReport>()
        copy.addAll(pendingReports)
        return copy
    }

    override fun getSentSize(): Int = sentReports.size

    override fun getFirstSent(): VpnModels.EventReport? =
        synchronized(sentReports) { if (getSentSize() > 0) sentReports[0] else null }

    override fun getSentCopy(): List<VpnModels.EventReport>? {
        if (getSentSize() <= 0) return null
        val copy = mutableListOf<VpnModels.EventReport>()
        copy.addAll(sentReports)
        return copy
    }

    // Moves the head of the pending list to the sent list.
    override fun removeFirst() {
        synchronized(pendingReports) {
            if (size() <= 0) return
            val report = pendingReports.removeAt(0)
            sentReports.add(report)
        }
    }

    override fun movePendingToSent() {
        synchronized(pendingReports) {
            if (size() <= 0) return
            // Reports are copied into sent before pending is cleared, so they are never missing
            // from both lists; the lock keeps a report queued meanwhile from being cleared unsent.
            sentReports.addAll(pendingReports)
            pendingReports.clear()
        }
    }

    override fun clear() {
        pendingReports.clear()
    }

    override fun clearSent() {
        sentReports.clear()
    }

    companion object {
        private val instanceLazy: Lazy<EventReportQueue> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventReportQueue() }

        val instance: EventReportQueue
            get() = instanceLazy.value
    }
}
