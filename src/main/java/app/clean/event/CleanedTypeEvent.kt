/*
 * Immutable data class holding one integer flag; equality compares that flag.
 */
package app.clean.event

data class CleanedTypeEvent(val cleanFlag: Int)
