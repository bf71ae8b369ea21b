package app.log

import android.content.Context

/**
 * Hands out the application context held by AppContext.
 */
class UtilsBase private constructor() {

    companion object {
        val instance: UtilsBase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UtilsBase()
        }
    }

    fun getContext(): Context = AppContext.instance.context
}
