/*
 * Holds ad reports in two synchronized lists that are shared through one lazily built instance.
 * Callers add to pending. The upload task moves pending items into sent before posting them, and
 * its callbacks either clear sent on success or copy sent back to the front of pending on failure.
 * While sent is not empty, an upload counts as in flight. The copy and lookup methods return null,
 * not an empty list, when their list is empty.
 */
package app.report

import com.sellelin.cleaner.model.VpnModels.AdReport
import java.util.Collections
import java.util.LinkedList

/**
 * 广告上报队列：pending 为待发送，sent 为已发送待确认。
 */
class AdReportQueue private constructor() : ReportQueue<AdReport> {

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdReportQueue() }
        val instance: AdReportQueue by instanceHolder
    }

    /**
     * Each single call is synchronized; getFirst, getFirstSent, removeFirst and movePendingToSent
     * hold the list's lock across their size check and the calls after it.
     */
    private val pending: MutableList<AdReport> =
        Collections.synchronizedList(LinkedList<AdReport>())
    private val sent: MutableList<AdReport> =
        Collections.synchronizedList(LinkedList<AdReport>())

    override fun addAllPending(reports: List<AdReport>) { pending.addAll(reports) }

    override fun prependAllPending(reports: List<AdReport>) { pending.addAll(0, reports) }

    override fun addFirst(report: AdReport) { pending.add(0, report) }

    override fun clear() { pending.clear() }

    override fun addPending(report: AdReport) { pending.add(report) }

    override fun getPendingCopy(): List<AdReport>? {
        val size = size()
        if (size <= 0) return null
        val l = ArrayList<AdReport>()
        l.addAll(pending)
        return l
    }

    override fun clearSent()  { sent.clear() }

    override fun movePendingToSent() {
        // Collections.synchronizedList locks on the list itself, so holding pending here keeps any
        // add from landing between the copy into sent and the clear, where it would be lost.
        synchronized(pending) {
            val size = size()
            if (size <= 0) return
            sent.addAll(pending)
            pending.clear()
        }
    }

    override fun getSentCopy(): List<AdReport>?  {
        val size = getSentSize()
        if (size <= 0) return null
        val l = ArrayList<AdReport>()
        l.addAll(sent)
        return l
    }

    override fun getFirst(): AdReport? {
        return synchronized(pending) { if (size() <= 0) null else pending[0] }
    }

    override fun getFirstSent(): AdReport? {
        return synchronized(sent) { if (getSentSize() <= 0) null else sent[0] }
    }

    /**
     * Does not discard the head: it moves it to the end of sent, where the single-item upload path
     * reads it back with getFirstSent if the post fails.
     */
    override fun removeFirst() {
        synchronized(pending) {
            if (size() <= 0) return
            val removed = pending.removeAt(0)
            sent.add(removed)
        }
    }

    override fun size(): Int {
        return pending.size
    }

    override fun getSentSize(): Int {
        return sent.size
    }
}
