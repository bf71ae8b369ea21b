/*
 * Checks that each pin button on WidgetsActivity asks to pin a widget of its own provider, and
 * that the placement callbacks are broadcast to AddWidgetBroadcastReceiver with one type per
 * widget. Pin requests are reported as supported through the AppWidgetManager and ShortcutManager
 * shadows before the activity is built. The buttons are clicked in map order, which fixes the
 * order of the recorded broadcasts.
 */
package com.sellelin.cleaner.page.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.ShortcutManager
import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.receiver.widgets.AddWidgetBroadcastReceiver
import com.sellelin.cleaner.receiver.widgets.BatteryWidgetProvider
import com.sellelin.cleaner.receiver.widgets.StorageAppWidgetProvider
import com.sellelin.cleaner.receiver.widgets.ToolsWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsActivityTest {
    @Test
    fun pinButtonsAskToPinTheirWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = AppWidgetManager.getInstance(app)
        // Must be set before the activity is built so that it sees pinning as supported.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        shadowOf(app.getSystemService(ShortcutManager::class.java)).setIsRequestPinShortcutSupported(true)
        val activity = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        val buttons = mapOf(
            R.id.btn_battery_widget to BatteryWidgetProvider::class.java,
            R.id.btn_storage_widget to StorageAppWidgetProvider::class.java,
            R.id.btn_tool_widget to ToolsWidgetProvider::class.java
        )
        // mapOf keeps insertion order, so battery, storage and tools are clicked in that order,
        // and the callback types are expected in the same order.
        for ((button, provider) in buttons) {
            activity.findViewById<View>(button).performClick()
            // Exactly one id, so each click places one widget for its own provider and no other.
            assertEquals(1, widgets.getAppWidgetIds(ComponentName(app, provider)).size)
        }
        // Each placed widget's callback names its own type.
        val placed = shadowOf(app).broadcastIntents.filter { it.component?.className == AddWidgetBroadcastReceiver::class.java.name }
        assertEquals(listOf("widget-battery", "widget-storage", "widget-tools"), placed.map { it.getStringExtra("type") })
    }
}
