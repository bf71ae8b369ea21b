/*
 * Answers permission questions from the system's current state on each call and caches nothing.
 * getInstance and get return the same lazily made instance, and checkPermission is the same test
 * as hasPermission.
 */
package app.log

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import android.os.Process
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Answers what the system currently grants this app.
 */
class PermissionUtil private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        private val instance: PermissionUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionUtil()
        }

        fun getInstance(): PermissionUtil = instance

        fun get(): PermissionUtil = instance
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * An empty array gives true, and the first denied permission ends the check.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { hasPermission(context, it) }

    fun checkPermission(context: Context, permission: String): Boolean = hasPermission(context, permission)

    /**
     * Reads the usage-stats app-op for this app's own uid and package. Only MODE_ALLOWED counts,
     * so a default, ignored or errored mode reads as not granted.
     */
    fun isUsageAccessGranted(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Reflects the app-wide notification switch, not any single channel.
     */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }
}
