/*
 * Registers the Kochava tracker with the given app GUID by building a Tracker.Configuration and
 * passing it to Tracker.configure.
 */
package app.init

import android.content.Context
import com.kochava.base.Tracker

/**
 * Kochava初始化
 *
 */
object KochavaInit {
    /**
     * 设置Kochava参数
     */
    fun configure(context: Context, guid: String) {
        val configuration = Tracker.Configuration(context)
            .setAppGuid(guid)
        Tracker.configure(configuration)
    }
}
