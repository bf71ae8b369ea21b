/*
 * Exposes one shared instance, created lazily under synchronization; declares nothing else.
 */
package app.log

class ZipUtils {
    companion object {
        val instance: ZipUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ZipUtils() }
    }


}
