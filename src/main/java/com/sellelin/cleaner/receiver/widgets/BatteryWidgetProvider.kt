/*
 * Supplies the battery home-screen widget. The framework passes widget ids to onUpdate, and each
 * id gets the same RemoteViews built from the widget_battery layout. Those views hold fixed text
 * and a button that opens BatterySaveActivity. onReceive defers to AppWidgetProvider, which
 * dispatches update broadcasts to onUpdate, and then logs.
 */
package com.sellelin.cleaner.receiver.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.battery.BatterySaveActivity

import app.log.LogUtils

class BatteryWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        // The super call must stay, because AppWidgetProvider.onReceive is what routes widget
        // broadcasts to onUpdate and the other callbacks.
        super.onReceive(context, intent)
        LogUtils.logDebug("BatteryWidgetProvider: onReceive()")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.logDebug("BatteryWidgetProvider: onUpdate()")

        // 一次更新所有的桌面组件
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        /**
         * Kept in the companion so it can run without a provider instance; it replaces the whole
         * view set for one widget id.
         */
        fun updateWidget(context: Context, widgetManager: AppWidgetManager, appWidgetId: Int) {
            LogUtils.logDebug("BatteryWidgetProvider: goUpdate()")
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery)
            // 更新组件在桌面显示的数据
            remoteViews.apply { setTextViewText(R.id.tv_batteryInfo1, "16%") }
            remoteViews.apply { setTextViewText(R.id.tv_widgetTitle, "Battery") }
            remoteViews.apply { setOnClickPendingIntent(R.id.btn_clean, PendingIntent.getActivity(context, 0,
                Intent(context, BatterySaveActivity::class.java), 0))}
            // 使用我们自定义的布局文件替换桌面组件的显示内容
            widgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

}
