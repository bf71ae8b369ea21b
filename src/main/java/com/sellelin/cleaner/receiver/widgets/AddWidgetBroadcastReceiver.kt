/*
 * Receives a broadcast and only writes a debug log line; the intent and its action are never
 * examined.
 */
package com.sellelin.cleaner.receiver.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.log.LogUtils

class AddWidgetBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.logDebug("AddWidgetBroadcastReceiver: onReceive()")
    }

}
