/*
 * Posts a boost notification when the screen turns on, unless a check stops it first. The action
 * must be screen-on, the process name must not contain "bg", and TipRedDotTool must report tips
 * enabled. showBoostNotification then adds a fourth check, REMINDER_SPEED_UP_KEY read with true as
 * its fallback. It uses the same layout, channel and id 18 as the battery notification.
 */
package com.sellelin.cleaner.receiver

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Process
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.config.AppConfig
import app.log.LogUtils
import app.log.PrefsUtils
import app.notification.NotificationInitBuilder
import app.notification.TipRedDotTool
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.splash.SplashActivity

/**
 * Receiver that shows a boost notification when the screen turns on
 */
class ScreenEventReceiver : BroadcastReceiver() {

    @SuppressLint("WrongConstant")
    private fun showBoostNotification(
        context: Context,
        pendingIntent: PendingIntent,
        content: String
    ) {
        if (!(PrefsUtils[AppConfig.REMINDER_SPEED_UP_KEY, true] as Boolean)) return
        val notificationLayout =
            RemoteViews(context.packageName, R.layout.notification_uninstall_small)
        notificationLayout.setTextViewText(R.id.notification_msg, content)
        val builder = NotificationCompat.Builder(context, NotificationInitBuilder.SPEED_UP_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContent(notificationLayout)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOngoing(true)
            .setTicker("Uninstall")
            .setPriority(Notification.PRIORITY_MAX)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setDefaults(Notification.DEFAULT_SOUND)
        val notificationManager = NotificationManagerCompat.from(
            context
        )
        // Id 18 matches the battery notification, so whichever is posted later takes its place.
        notificationManager.notify(18, builder.build())
    }

    /**
     * Returns null when the running-process list is null or holds no entry for this pid.
     * isBgProcess treats that null as not bg.
     */
    private fun getCurrentProcessName(context: Context): String? {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in am.runningAppProcesses ?: return null) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }

    // The receiver is ignored when it runs inside the background ("bg") process
    private fun isBgProcess(context: Context): Boolean {
        val name = getCurrentProcessName(context) ?: return false
        return name.contains("bg")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Calling equals on the constant means a null action simply fails the check and returns.
        if (!Intent.ACTION_SCREEN_ON.equals(intent.action)) {
            return
        }
        val bgProgress = isBgProcess(context)
        LogUtils.logError("ScreenEventReceiver, bgProgress: $bgProgress")
        if (bgProgress) {
            return
        }
        // A false answer ends the broadcast before any PendingIntent or notification is created.
        if (!TipRedDotTool.instance.isTipEnabled(context)) {
            LogUtils.logDebug("Has notified to clean in 5h")
            return
        }
        val content = context.getString(R.string.dialog_boost_tip)
        val appIntent = Intent(context, SplashActivity::class.java)
        appIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        appIntent.putExtra(AppConfig.FLAG_PAGE_KEY, 5)
        // Request code 8 keeps this PendingIntent apart from the battery (4) and uninstall (5)
        // ones, which launch the same activity with different page extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            8,
            appIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        showBoostNotification(context, pendingIntent, content)
    }
}
