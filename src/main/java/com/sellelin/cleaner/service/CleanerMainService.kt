/*
 * Runs as a foreground service that keeps five broadcast receivers registered and posts the
 * CleanNotification. start() launches it through ContextCompat.startForegroundService, and
 * onStartCommand registers any missing receiver and calls startForeground. stop() does not stop
 * the service directly; it broadcasts ACTION_STOP to this package, and StopReceiver then
 * unregisters everything and leaves foreground state. The nullable receiver fields are the shared
 * state: non-null means registered, which keeps onStartCommand, shutdown and onDestroy from
 * registering or unregistering twice.
 */
package com.sellelin.cleaner.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.sellelin.cleaner.notification.CleanNotification
import com.sellelin.cleaner.receiver.BatteryCoolerReceiver
import com.sellelin.cleaner.receiver.InstallReceiver
import com.sellelin.cleaner.receiver.ScreenEventReceiver

class CleanerMainService : Service() {

    private var stopReceiver: StopReceiver? = null
    private var updateNotificationReceiver: UpdateNotificationReceiver? = null
    private var batteryCoolerReceiver: BatteryCoolerReceiver? = null
    private var installReceiver: InstallReceiver? = null
    private var screenEventReceiver: ScreenEventReceiver? = null

    private fun shutdown() {
        unregisterReceivers()
        // Passing false keeps the notification posted, and the service itself keeps running
        // because nothing here calls stopSelf.
        stopForeground(false)
    }

    private fun unregisterReceivers() {
        if (stopReceiver != null) unregisterReceiver(stopReceiver)
        if (updateNotificationReceiver != null) unregisterReceiver(updateNotificationReceiver)
        if (batteryCoolerReceiver != null) unregisterReceiver(batteryCoolerReceiver)
        if (installReceiver != null) unregisterReceiver(installReceiver)
        if (screenEventReceiver != null) unregisterReceiver(screenEventReceiver)
        // Nulling after unregistering lets a later onDestroy skip these, since unregistering a
        // receiver twice throws IllegalArgumentException; it also lets the next onStartCommand
        // register fresh ones.
        stopReceiver = null
        updateNotificationReceiver = null
        batteryCoolerReceiver = null
        installReceiver = null
        screenEventReceiver = null
    }

    private fun startNotification() {
        val notif = CleanNotification()
        val builder = notif.createNotificationBuilder(this, null)
        val note = builder.build()
        // Reposting with the same id through startForeground replaces the shown notification
        // rather than adding a second one.
        startForeground(notif.notificationId, note)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each receiver is created only when its field is null, so repeated start commands do not
        // register duplicates.
        if (stopReceiver == null) {
            stopReceiver = StopReceiver()
            val filter = IntentFilter(ACTION_STOP)
            registerReceiver(stopReceiver, filter)
        }
        if (updateNotificationReceiver == null) {
            updateNotificationReceiver = UpdateNotificationReceiver()
            val filter = IntentFilter(ACTION_UPDATE_NOTIFICATION)
            registerReceiver(updateNotificationReceiver, filter)
        }
        if (batteryCoolerReceiver == null) {
            batteryCoolerReceiver = BatteryCoolerReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_BATTERY_CHANGED)
            filter.addAction(Intent.ACTION_POWER_CONNECTED)
            // ACTION_BATTERY_CHANGED is sticky and is delivered only to receivers registered in
            // code, so it has to be registered here.
            registerReceiver(batteryCoolerReceiver, filter)
        }
        if (installReceiver == null) {
            installReceiver = InstallReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match neither action.
            filter.addDataScheme("package")
            registerReceiver(installReceiver, filter)
        }
        if (screenEventReceiver == null) {
            screenEventReceiver = ScreenEventReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            registerReceiver(screenEventReceiver, filter)
        }
        val notif = CleanNotification()
        val builder = notif.createNotificationBuilder(this, null)
        val note = builder.build()
        // startForegroundService requires the service to call startForeground soon after starting,
        // and this call runs on every start command.
        startForeground(notif.notificationId, note)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    inner class StopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_STOP == action) {
                shutdown()
            }
        }
    }

    inner class UpdateNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_UPDATE_NOTIFICATION == action) {
                startNotification()
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CleanerMainService::class.java)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            val intent = Intent(ACTION_STOP)
            // Limits delivery to this app's own package, so only its StopReceiver gets the
            // broadcast and other apps do not.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }

        const val ACTION_STOP = "com.sellelin.cleaner.ACTION_STOP"
        const val ACTION_UPDATE_NOTIFICATION = "com.sellelin.cleaner.ACTION_UPDATE_NOTIFICATION"
    }

}
