/*
 * Holds a private compile-time debug flag for this package, fixed to false.
 */
package app.clip

object ClipDebug {

    private const val DEBUG = false
}
