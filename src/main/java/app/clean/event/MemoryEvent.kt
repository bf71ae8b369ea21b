/*
 * Immutable snapshot of memory and storage, each a Long size plus an Int percent.
 */
package app.clean.event

data class MemoryEvent(
    val memorySize: Long,
    val memoryPercent: Int,
    val storageSize: Long,     
    val storagePercent: Int          
)
