/*
 * Places each home-screen widget through the shadow AppWidgetManager, reads the views its provider
 * filled in, and taps its button to check which page opens. place creates the widget and returns
 * its inflated view. assertTapOpens clicks a view and consumes the next activity start recorded on
 * the application, so each tap is matched against its own start.
 */
package com.sellelin.cleaner.receiver.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A field initializer, so each test instance gets the shadow of the same application's widget
     * manager.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun place(provider: Class<out AppWidgetProvider>, layout: Int): View =
        widgets.getViewFor(widgets.createWidget(provider, layout))

    private fun assertTapOpens(view: View, id: Int, page: Class<*>) {
        view.findViewById<View>(id).performClick()
        assertEquals(page.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun batteryWidgetShowsItsFiguresAndOpensBatterySaver() {
        val view = place(BatteryWidgetProvider::class.java, R.layout.widget_battery)
        // The exact figure and title text the battery provider writes into its layout.
        assertEquals("16%", view.findViewById<TextView>(R.id.tv_batteryInfo1).text.toString())
        assertEquals("Battery", view.findViewById<TextView>(R.id.tv_widgetTitle).text.toString())
        assertTapOpens(view, R.id.btn_clean, BatterySaveActivity::class.java)
    }

    @Test
    fun storageWidgetShowsItsFiguresAndOpensJunkClean() {
        val view = place(StorageAppWidgetProvider::class.java, R.layout.widget_storage_use)
        // The storage provider's figure and title, checked as plain text.
        assertEquals("22.4", view.findViewById<TextView>(R.id.tv_storageInfo1).text.toString())
        assertEquals("Storage used", view.findViewById<TextView>(R.id.tv_widgetTitle).text.toString())
        assertTapOpens(view, R.id.btn_clean, JunkCleanActivity::class.java)
    }

    @Test
    fun toolsWidgetDrawsItsRingsAndOpensJunkClean() {
        val view = place(ToolsWidgetProvider::class.java, R.layout.widget_tools)
        // Each of the three ring images must have a drawable set, whatever it shows.
        for (id in listOf(R.id.iv_widgets_memory, R.id.iv_widgets_storage, R.id.iv_widgets_battery)) {
            assertNotNull(view.findViewById<ImageView>(id).drawable)
        }
        assertTapOpens(view, R.id.tv_clean, JunkCleanActivity::class.java)
    }
}
