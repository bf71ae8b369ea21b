/*
 * Mutable holder of optional fields that default to null, false and zero.
 */
package app.clean.event

class TaskInfo {
    var label: String? = null
    var summary: String? = null
    var payload: Any? = null
    var enabled: Boolean = false
    var count: Int = 0
}
