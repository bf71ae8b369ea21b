/*
 * Contract for a queue whose removals shift pending items into a separate sent list.
 */
package app.report

interface ReportQueue<T> {
    fun size(): Int
    fun getFirst(): T?
    fun addFirst(t: T)
    fun addPending(t: T)
    fun addAllPending(list: List<T>)
    fun prependAllPending(list: List<T>)
    /**
     * EventReportQueue returns null, not an empty list, when nothing is pending.
     */
    fun getPendingCopy(): List<T>?
    fun getSentSize(): Int
    fun getFirstSent(): T?
    fun getSentCopy(): List<T>?
    fun removeFirst()
    fun movePendingToSent()
    fun clear()
    fun clearSent()
}
