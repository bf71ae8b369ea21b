package app.log

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Answers what the system currently grants this app.
 */
class PermissionUtil private constructor() {

    companion object {
        /** The request code PermissionsActivity waits for after the overlay settings page. */
        const val REQUEST_OVERLAY = 3

        @get:JvmName("instanceValue")
        private val instance: PermissionUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PermissionUtil()
        }

        fun getInstance(): PermissionUtil = instance

        fun get(): PermissionUtil = instance
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { hasPermission(context, it) }

    fun checkPermission(context: Context, permission: String): Boolean = hasPermission(context, permission)

    fun isUsageAccessGranted(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the overlay settings page for this app; with forResult the page answers REQUEST_OVERLAY.
     */
    fun requestOverlay(activity: Activity, forResult: Boolean) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_OVERLAY)
        } else {
            activity.startActivity(intent)
        }
    }
}
