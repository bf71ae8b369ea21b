/*
 * Holds integer mode constants and a lazily created, synchronized singleton; the private
 * constructor makes instance the only way to obtain one.
 */
package app.clean.config

import android.content.Context

class CleanConfig private constructor() {
    fun listCleanItems(mContext: Context, type: Int): List<Int>? {
        return null
    }

    companion object {
        const val MODE_IDLE = 0
        const val MODE_CACHE = 2
        const val MODE_LOG = 3
        const val MODE_BIG = 4

        /** Lazy, thread-safe singleton. */
        val instance: CleanConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CleanConfig() }
    }
}
