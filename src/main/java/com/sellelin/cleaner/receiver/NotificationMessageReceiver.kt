package com.sellelin.cleaner.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cleaner.manager.NotificationSettings

/**
 * Stores the tip flags and sizes that CleanTimeManager.sendNotificationMessage sends, so the
 * notification in another process can show them.
 */
class NotificationMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationSettings.instance.saveState(
            context,
            intent.getBooleanExtra("boost", false),
            intent.getBooleanExtra("clean", false),
            intent.getBooleanExtra("cpu", false),
            intent.getFloatExtra("cpuSize", 38.2f),
            intent.getLongExtra("garbageSize", 0L)
        )
    }
}
