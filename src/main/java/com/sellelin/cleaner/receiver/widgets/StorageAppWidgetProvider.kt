/*
 * Drives the storage-usage home-screen widget. Each id passed to onUpdate is filled from the
 * widget_storage_use layout with fixed text split across four views, a title, and a clean button
 * that opens JunkCleanActivity. The base onReceive routes update broadcasts to onUpdate, which
 * loops over the ids and hands each one to the companion's updateWidget.
 */
package com.sellelin.cleaner.receiver.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.clean.JunkCleanActivity

import app.log.LogUtils

class StorageAppWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        LogUtils.logDebug("StorageAppWidgetProvider: onReceive()")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.logDebug("StorageAppWidgetProvider: onUpdate()")

        // 一次更新所有的桌面组件
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        /**
         * Builds a fresh RemoteViews on each call and pushes it with updateAppWidget, which
         * replaces whatever the widget showed before for that id.
         */
        fun updateWidget(context: Context, widgetManager: AppWidgetManager, appWidgetId: Int) {
            LogUtils.logDebug("StorageAppWidgetProvider: goUpdate()")
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_storage_use)
            // The four strings form one reading across four views, e.g. "22.4", "G", "/64", "G"
            // together show 22.4G/64G.
            // 更新组件在桌面显示的数据
            remoteViews.apply { setTextViewText(R.id.tv_storageInfo1, "22.4") }
            remoteViews.apply { setTextViewText(R.id.tv_storageInfo2, "G") }
            remoteViews.apply { setTextViewText(R.id.tv_storageInfo3, "/64") }
            remoteViews.apply { setTextViewText(R.id.tv_storageInfo4, "G") }
            remoteViews.apply { setTextViewText(R.id.tv_widgetTitle, "Storage used") }
            // Uses request code 0 with the same explicit Intent each time, so repeated updates get
            // back a matching PendingIntent rather than a distinct one per widget.
            remoteViews.apply { setOnClickPendingIntent(R.id.btn_clean, PendingIntent.getActivity(context, 0,
                Intent(context, JunkCleanActivity::class.java), 0))}
            // 使用我们自定义的布局文件替换桌面组件的显示内容
            widgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

}
