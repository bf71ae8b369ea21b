/*
 * Keeps the last notification state in context preferences: three tip flags, a CPU size and a
 * garbage size. Each saveState call also raises a pending-update flag. The getters read each value
 * back with a fixed default when nothing was saved. isUpdateNotification consumes that flag, so
 * after a save it returns true once and false on later calls until the next save.
 */
package app.cleaner.manager

import android.content.Context
import app.log.ContextPrefs

public class NotificationSettings {
    /**
     * All five values are written before the flag is raised, so a reader that sees the flag finds
     * them already stored.
     */
    fun saveState(context: Context, needBoost: Boolean, needClean: Boolean,
                  needCpu: Boolean, cpuSize: Float, garbageSize: Long) {
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION_BOOST, needBoost)
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION_CLEAN, needClean)
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION_CPU, needCpu)
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION_CPU_SIZE, cpuSize)
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION_GARBAGE_SIZE, garbageSize)
        setUpdateNotification(context)
    }

    fun isUpdateNotificationCpu(context: Context): Boolean
        = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION_CPU, false) as Boolean
    fun getUpdateNotificationCpuSize(context: Context): Float
        = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION_CPU_SIZE, 38.2f) as Float
    fun isUpdateNotificationBoost(context: Context): Boolean
        = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION_BOOST, false) as Boolean
    fun isUpdateNotificationClean(context: Context): Boolean
        = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION_CLEAN, false) as Boolean
    fun getUpdateNotificationGarbageSize(context: Context): Long
        = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION_GARBAGE_SIZE, 0L) as Long

    // Reading the flag clears it, so a pending update is reported only once.
    fun isUpdateNotification(context: Context): Boolean {
        val state: Boolean = ContextPrefs.get(context, KEY_UPDATE_NOTIFICATION, false) as Boolean
        if (state) {
            setUpdateNotification(context, false)
        }

        return state;
    }

    /**
     * The default true is what saveState relies on to mark an update pending; isUpdateNotification
     * passes false to clear it.
     */
    private fun setUpdateNotification(context: Context, state: Boolean = true) {
        ContextPrefs.put(context, KEY_UPDATE_NOTIFICATION, state)
    }

    companion object {
        val instance: NotificationSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NotificationSettings() }

        private val KEY_UPDATE_NOTIFICATION: String = "update_notification"
        private val KEY_UPDATE_NOTIFICATION_CPU: String = "update_notification_cpu"
        private val KEY_UPDATE_NOTIFICATION_BOOST: String = "update_notification_boost"
        private val KEY_UPDATE_NOTIFICATION_CLEAN: String = "update_notification_clean"
        /**
         * Resolves to "update_notification_cpu_size".
         */
        private val KEY_UPDATE_NOTIFICATION_CPU_SIZE: String = KEY_UPDATE_NOTIFICATION_CPU + "_size"
        /**
         * Built from the pending-flag key, giving "update_notification_garbage_size", so it stays
         * distinct from the flag itself.
         */
        private val KEY_UPDATE_NOTIFICATION_GARBAGE_SIZE: String = KEY_UPDATE_NOTIFICATION + "_garbage_size"
    }
}
