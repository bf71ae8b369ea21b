/*
 * Handles battery broadcasts only in processes whose name does not contain "bg". A battery-changed
 * broadcast updates DeviceStats with the temperature in degrees and posts a BatteryState on the
 * default EventBus. A power-connected broadcast picks a tip string by charge level and wraps a
 * SplashActivity launch carrying page value 4 in a PendingIntent. It hands both to
 * showBatteryNotification, which posts a custom-layout notification on the speed-up channel. Any
 * other action is ignored once the process check has run.
 */
package com.sellelin.cleaner.receiver

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Process
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.clean.event.BatteryState
import app.config.AppConfig
import app.notification.NotificationInitBuilder
import app.log.PrefsUtils
import app.log.LogUtils
import app.cleaner.manager.DeviceStats
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.splash.SplashActivity
import org.greenrobot.eventbus.EventBus

class BatteryCoolerReceiver : BroadcastReceiver() {
    /**
     * If REMINDER_POWER_KEY (read with true as its fallback) is false, the method returns before
     * building anything. Otherwise the content string fills notification_msg, the one view set on
     * the notification_uninstall_small layout.
     */
    @SuppressLint("WrongConstant")
    private fun showBatteryNotification(
        context: Context,
        pendingIntent: PendingIntent,
        content: String
    ) {
        if (!(PrefsUtils[AppConfig.REMINDER_POWER_KEY, true] as Boolean)) return
        val notificationLayout =
            RemoteViews(context.packageName, R.layout.notification_uninstall_small)
        notificationLayout.setTextViewText(R.id.notification_msg, content)

        val builder = NotificationCompat.Builder(context, NotificationInitBuilder.SPEED_UP_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContent(notificationLayout)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOngoing(true)
            .setTicker(context.getString(R.string.main_battery_saver))
            .setPriority(Notification.PRIORITY_MAX)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setDefaults(Notification.DEFAULT_SOUND)

        val notificationManager = NotificationManagerCompat.from(context)
        // Id 18 is also used by ScreenEventReceiver's boost notification, so posting either one
        // replaces the other if it is still shown.
        notificationManager.notify(18, builder.build())
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running-process list.
     * Returns null when that list is null or has no entry for this pid.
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
        // An unknown name counts as not bg, so the broadcast is still handled. The match is a
        // plain substring test, so "bg" anywhere in the name qualifies.
        val name = getCurrentProcessName(context) ?: return false
        return name.contains("bg")
    }

    override fun onReceive(context: Context, intent: Intent) {
        val bgProgress = isBgProcess(context)
        LogUtils.logDebug("BatteryCoolerReceiver, bgProgress: $bgProgress")
        if (bgProgress) {
            return
        }
        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            // The extra is in tenths of a degree
            DeviceStats.instance.setBatteryTemperature((temperature / 10.0).toFloat())
            // BatteryState gets the raw extra in tenths, unlike DeviceStats: a reading of 365
            // stores 36.5f there but posts 365 here. The level is the raw EXTRA_LEVEL, and 0 when
            // the extra is missing.
            val event = BatteryState(level, temperature)
            EventBus.getDefault().post(event)
        } else if (Intent.ACTION_POWER_CONNECTED == intent.action) {
            // The power-connected broadcast carries no level, so the battery's current charge is
            // read instead.
            val battery = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // If the intent does hold EXTRA_LEVEL, that value wins over the capacity property.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))

            // Any level below 100 gets the charging tip. Only 100 gets the full tip.
            val content = if (level < 100) {
                context.getString(R.string.battery_save_tip)
            } else {
                context.getString(R.string.battery_save_tip_full)
            }
            val appIntent = Intent(context, SplashActivity::class.java)
            appIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            appIntent.putExtra(AppConfig.FLAG_PAGE_KEY, 4)
            // Request code 4 keeps this PendingIntent apart from the SplashActivity ones with
            // codes 5 and 8, because extras do not make PendingIntents distinct.
            // FLAG_UPDATE_CURRENT rewrites the extras of an existing one with code 4.
            val pendingIntent = PendingIntent.getActivity(
                context,
                4,
                appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            showBatteryNotification(context, pendingIntent, content)
        }
    }
}
