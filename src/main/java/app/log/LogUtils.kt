/*
 * Process-wide logging facade over android.util.Log that prints nothing until enable or
 * setEnabled(true) is called. Each of the five levels has a printX(tag, message) method and a
 * logX(message) shortcut that passes this class's fully qualified name as the tag. All print
 * methods run the same steps. They check the flag first, then log a null message as the text null
 * and an empty one as two quote marks. Messages longer than MAX_CHUNK_LENGTH are split into
 * consecutive pieces, each logged as its own entry.
 */
package app.log

import android.text.TextUtils
import android.util.Log

object LogUtils {

    /**
     * Fully qualified class name, app.log.LogUtils, used as the tag by every logX shortcut.
     */
    private val tag = LogUtils::class.java.name
    /**
     * Because the check is strictly greater, a message of exactly 3000 characters is still one
     * entry, while one of 3001 becomes two (3000 and 1).
     */
    private const val MAX_CHUNK_LENGTH = 3000
    /**
     * Starts false, so all output is suppressed until a caller turns it on.
     */
    private var enabled = false

    /** The same object, for callers that write LogUtils.instance. */
    val instance: LogUtils get() = this

    /**
     * One-way switch; only setEnabled(false) turns output off again.
     */
    fun enable() {
        enabled = true
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun logError(message: String?) {
        printError(tag, message)
    }

    /**
     * Logs at error level with Log.e; messages that are null, empty or over the chunk length are
     * handled as described for this class.
     */
    fun printError(tagName: String, message: String?) {
        if (!enabled) {
            return
        }
        if (message == null) {
            Log.e(tagName, "null")
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.e(tagName, "\"\"")
            return
        }

        val messageLength = message.length
        if (messageLength > MAX_CHUNK_LENGTH) {
            // Long messages are printed in pieces of at most MAX_CHUNK_LENGTH characters
            var index = 0
            while (messageLength > index) {
                // For a 7000-character message the pieces are [0,3000), [3000,6000) and
                // [6000,7000); end is clamped to the length, so the last piece is shorter and the
                // loop ends when index reaches 7000.
                val end = if (index + MAX_CHUNK_LENGTH > messageLength) messageLength else index + MAX_CHUNK_LENGTH
                val sub = message.substring(index, end)
                Log.e(tagName, sub)
                index = end
            }
            return
        }
        Log.e(tagName, message)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Same steps as printError, but each entry goes to Log.d at debug level.
     */
    fun printDebug(tagName: String, message: String?) {
        if (!enabled) {
            return
        }
        if (message == null) {
            Log.d(tagName, "null")
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.d(tagName, "\"\"")
            return
        }

        val messageLength = message.length
        if (messageLength > MAX_CHUNK_LENGTH) {
            var index = 0
            while (messageLength > index) {
                val end = if (index + MAX_CHUNK_LENGTH > messageLength) messageLength else index + MAX_CHUNK_LENGTH
                val sub = message.substring(index, end)
                Log.d(tagName, sub)
                index = end
            }
            return
        }
        Log.d(tagName, message)
    }

    fun logDebug(message: String?) {
        printDebug(tag, message)
    }

    fun logInfo(message: String?) {
        printInfo(tag, message)
    }

    /**
     * Same steps as printError, but each entry goes to Log.i at info level.
     */
    fun printInfo(tagName: String, message: String?) {
        if (!enabled) {
            return
        }
        if (message == null) {
            Log.i(tagName, "null")
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.i(tagName, "\"\"")
            return
        }

        val messageLength = message.length
        if (messageLength > MAX_CHUNK_LENGTH) {
            var index = 0
            while (messageLength > index) {
                val end = if (index + MAX_CHUNK_LENGTH > messageLength) messageLength else index + MAX_CHUNK_LENGTH
                val sub = message.substring(index, end)
                Log.i(tagName, sub)
                index = end
            }
            return
        }
        Log.i(tagName, message)
    }

    fun logWarn(message: String?) {
        printWarn(tag, message)
    }

    /**
     * Same steps as printError, but each entry goes to Log.w at warning level.
     */
    fun printWarn(tagName: String, message: String?) {
        if (!enabled) {
            return
        }
        if (message == null) {
            Log.w(tagName, "null")
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.w(tagName, "\"\"")
            return
        }

        val messageLength = message.length
        if (messageLength > MAX_CHUNK_LENGTH) {
            var index = 0
            while (messageLength > index) {
                val end = if (index + MAX_CHUNK_LENGTH > messageLength) messageLength else index + MAX_CHUNK_LENGTH
                val sub = message.substring(index, end)
                Log.w(tagName, sub)
                index = end
            }
            return
        }
        Log.w(tagName, message)
    }

    fun logVerbose(message: String?) {
        printVerbose(tag, message)
    }

    /**
     * Same steps as printError, but each entry goes to Log.v at verbose level.
     */
    fun printVerbose(tagName: String, message: String?) {
        if (!enabled) {
            return
        }
        if (message == null) {
            Log.v(tagName, "null")
            return
        }
        if (TextUtils.isEmpty(message)) {
            Log.v(tagName, "\"\"")
            return
        }

        val messageLength = message.length
        if (messageLength > MAX_CHUNK_LENGTH) {
            var index = 0
            while (messageLength > index) {
                val end = if (index + MAX_CHUNK_LENGTH > messageLength) messageLength else index + MAX_CHUNK_LENGTH
                val sub = message.substring(index, end)
                Log.v(tagName, sub)
                index = end
            }
            return
        }
        Log.v(tagName, message)
    }
}
