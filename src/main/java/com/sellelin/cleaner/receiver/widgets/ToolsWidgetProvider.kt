/*
 * Builds the tools home-screen widget from the widget_tools layout. Three CircleProgressDrawable
 * rings, created with the values 20, 50 and 80, are drawn to bitmaps and placed in the memory,
 * storage and battery image views. The clean text opens JunkCleanActivity. onUpdate walks the ids
 * from the framework and sends each one through the companion's updateWidget.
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

import app.log.GlideUtils
import app.clean.view.CircleProgressDrawable

import app.log.LogUtils

class ToolsWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        LogUtils.logDebug("ToolsWidgetProvider: onReceive()")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.logDebug("ToolsWidgetProvider: onUpdate()")

        // 一次更新所有的桌面组件
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {
        fun updateWidget(context: Context, widgetManager: AppWidgetManager, widgetId: Int) {
            LogUtils.logDebug("ToolsWidgetProvider: goUpdate()")
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_tools)
            // getDimension returns pixels for the current screen density, so all three rings are
            // drawn at the same pixel size.
            val size: Float = context.resources.getDimension(R.dimen.dp_50)
            val memoryRing = CircleProgressDrawable(20, context, size)
            // RemoteViews can carry only bitmaps or resource ids for images, so each drawable is
            // rendered through GlideUtils.instance.drawableToBitmap before it is set.
            remoteViews.setImageViewBitmap(R.id.iv_widgets_memory,
                GlideUtils.instance.drawableToBitmap(memoryRing))
            val storageRing = CircleProgressDrawable(50, context, size)
            remoteViews.setImageViewBitmap(R.id.iv_widgets_storage,
                GlideUtils.instance.drawableToBitmap(storageRing))
            val batteryRing = CircleProgressDrawable(80, context, size)
            remoteViews.setImageViewBitmap(R.id.iv_widgets_battery,
                GlideUtils.instance.drawableToBitmap(batteryRing))
            // Only tv_clean gets a click intent in this method, so tapping the rings starts
            // nothing.
            remoteViews.setOnClickPendingIntent(R.id.tv_clean, PendingIntent.getActivity(context,
                0, Intent(context, JunkCleanActivity::class.java), 0))
            // 使用我们自定义的布局文件替换桌面组件的显示内容
            widgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

}
