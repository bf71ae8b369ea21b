/*
 * Turns package-removed broadcasts into a cleanup notification that quotes a junk size for the
 * removed package. onReceive filters the broadcast and hands the package name to
 * showUninstallNotification. That method asks getJunkSize for a byte count, formats it into the
 * tip text, and posts notification 17. The notification's SplashActivity launch carries page value
 * 2 and the same count as "totalMin". Package-added broadcasts are only logged.
 */
package com.sellelin.cleaner.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import device.DeviceInfo
import app.config.AppConfig
import app.notification.NotificationInitBuilder
import app.log.LogUtils
import app.log.PrefsUtils
import app.cleaner.manager.ApplicationsManager
import app.cleaner.manager.DeviceStats
import app.dialog.MessageDialog
import com.sellelin.cleaner.R
import com.sellelin.cleaner.ad.AppOpenManager
import com.sellelin.cleaner.page.splash.SplashActivity

class InstallReceiver : BroadcastReceiver() {

    /**
     * If REMINDER_CLEANING_KEY (read with true as its fallback) is false, the method returns
     * before anything is built, and no size is computed.
     */
    @SuppressLint("WrongConstant")
    private fun showUninstallNotification(context: Context, packageName: String) {
        if (!(PrefsUtils[AppConfig.REMINDER_CLEANING_KEY, true] as Boolean)) return
        val totalMin = getJunkSize(context, packageName)
        // String.replace swaps every "%s" in the tip text for the formatted size. A string without
        // "%s" is shown unchanged.
        val content = context.getString(R.string.uninstall_clean_tip)
            .replace(
                "%s", DeviceStats.instance.formatSize(
                    totalMin
                )
            )
        val notificationLayout =
            RemoteViews(context.packageName, R.layout.notification_uninstall_small)
        notificationLayout.setTextViewText(R.id.notification_msg, content)
        val appIntent = Intent(context, SplashActivity::class.java)
        appIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        appIntent.putExtra(AppConfig.FLAG_PAGE_KEY, 2)
        // The launched page receives the same value the text shows, including a random fallback
        // from getJunkSize.
        appIntent.putExtra("totalMin", totalMin)
        // Request code 5 is unique among these receivers' SplashActivity PendingIntents. Extras do
        // not make PendingIntents distinct, so a shared code with FLAG_UPDATE_CURRENT would
        // overwrite the page and size extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            5,
            appIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The check is case-sensitive. A manufacturer string containing "Xiaomi" gets a standard
        // title-and-text notification with the uninstall icon. Any other string, including
        // "xiaomi", gets the custom RemoteViews layout.
        val builder = if (DeviceInfo.instance.manufacturer.contains("Xiaomi", ignoreCase = false)) {
            NotificationCompat.Builder(context, NotificationInitBuilder.UNINSTALL_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_uninstall)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_app_uninstall
                    )
                )
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(true)
                .setTicker("Uninstall")
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND)
        } else {
            NotificationCompat.Builder(context, NotificationInitBuilder.UNINSTALL_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(notificationLayout)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(true)
                .setTicker("Uninstall")
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND)
        }
        val notificationManager = NotificationManagerCompat.from(
            context
        )
        // Id 17 differs from the 18 used by the battery and boost notifications, so each uninstall
        // notice replaces only a previous uninstall notice.
        notificationManager.notify(17, builder.build())
    }

    /**
     * Uses the first value of the pair returned by getPackageSizes. Zero or negative means no
     * usable size.
     */
    private fun getJunkSize(context: Context, packageName: String): Long {
        var safeSize =
            ApplicationsManager.instance.getPackageSizes(context, packageName).first
        // Math.random() lies in [0, 1), so the fallback spans 1048576 up to 10485760 bytes. For
        // example, a draw of 0.5 gives 1048576 + 4718592 = 5767168.
        if (safeSize <= 0) {
            // No measured size: fall back to a random size of roughly 1 MB to 10 MB
            safeSize = 1048576L + (Math.random() * 9437185L).toLong()
        }
        return safeSize
    }

    private fun isAppRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = context.packageName
        for (info in activityManager.runningAppProcesses ?: return false) {
            if (info.processName == packageName
                && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    private fun showCleanDialog(activity: Activity, packageName: String) {
        val totalMin = getJunkSize(activity, packageName)
        val content = activity.getString(R.string.uninstall_clean_tip)
            .replace(
                "%s", DeviceStats.instance.formatSize(
                    totalMin
                )
            )
        val title = activity.getString(R.string.app_name)
        val positive = activity.getString(R.string.main_clean)
        MessageDialog.instance.show(
            activity,
            title,
            content,
            positive,
            null,
            UninstallCleanCallback(
                activity,
                totalMin
            ),
            false
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
            // The data URI is "package:<name>"; its scheme-specific part is the bare package name.
            val packageName = intent.data?.schemeSpecificPart
            LogUtils.logDebug("Installed: $packageName")
        } else if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
            val packageName = intent.data?.schemeSpecificPart
            // A missing URI, any package containing ".google", or an update (the removal half of
            // a replace) is ignored and gets no notification.
            if (packageName == null || packageName.contains(".google") || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return
            }
            LogUtils.logDebug("UnInstalled: $packageName")
            showUninstallNotification(context, packageName)
            if (intent.action!!.isNotEmpty()) {
                return
            }
            val foreground = isAppRunning(context)
            LogUtils.logDebug("Foreground: $foreground")
            if (!foreground) {
                showUninstallNotification(context, packageName)
            } else {
                val activity = AppOpenManager.instance.currentActivity
                if (activity == null) {
                    showUninstallNotification(context, packageName)
                } else {
                    showCleanDialog(activity, packageName)
                }
            }
        }
    }
}
