/*
 * Holds one lazily created instance whose context property fetches MyApplication.get() again on
 * every read.
 */
package app.log

import android.content.Context
import com.sellelin.cleaner.base.MyApplication

class AppContext private constructor() {

    companion object {
        val instance: AppContext by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppContext()
        }
    }

    val context: Context
        get() = MyApplication.get()
}
