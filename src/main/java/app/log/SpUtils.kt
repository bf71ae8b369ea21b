package app.log

/**
 * Reads the same store as PrefsUtils.
 */
object SpUtils {

    operator fun get(key: String, defaultObject: Any): Any? = PrefsUtils.get(key, defaultObject)
}
