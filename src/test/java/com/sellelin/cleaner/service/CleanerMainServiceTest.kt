/*
 * Starts CleanerMainService under Robolectric and checks its foreground notification and the
 * notifications it posts in reply to battery, power-connected and package-removed broadcasts and
 * to a finished clean. Each test starts the service, sends a broadcast or calls a manager, and
 * idles the main looper so posted work runs. It then inflates the notification's RemoteViews to
 * read its text, or follows its content intent. The last test reaches the reminder switches as a
 * user does, through Home and Settings, and checks that switched-off reminders post nothing.
 */
package com.sellelin.cleaner.service

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.cleaner.manager.CleanTimeManager
import app.cleaner.manager.DeviceStats
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.setting.NotificationSettingActivity
import com.sellelin.cleaner.page.setting.SettingActivity
import com.sellelin.cleaner.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.holderAt
import testing.startHome
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CleanerMainServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startService(): CleanerMainService {
        // Uses flags 0 and startId 1. The idle that follows runs the work posted while the service
        // starts, before any notification is read.
        val service = Robolectric.buildService(CleanerMainService::class.java).create().startCommand(0, 1).get()
        idle()
        return service
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Inflates the last foreground notification's RemoteViews into a throwaway parent, so each
     * call shows the content as it currently stands.
     */
    private fun shownView(service: CleanerMainService): View =
        shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))

    /**
     * Null when nothing was posted under that id, which the negative checks rely on.
     */
    private fun notification(id: Int) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    @Test
    fun notificationShowsTheTemperature() {
        val service = startService()
        // EXTRA_TEMPERATURE is given in tenths of a degree Celsius, so 315 becomes 31.5 °C, the
        // value DeviceStats must then report.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315))
        // The notification is refreshed explicitly so that it shows the new temperature.
        CleanTimeManager.instance.sendUpdateNotification(app)
        idle()
        assertEquals(31.5f, DeviceStats.instance.getTemperature())
        val text = shownView(service).findViewById<TextView>(R.id.tv_notification_cpu).text.toString()
        assertEquals("${DeviceStats.instance.cpuTemp}°C", text)
    }

    @Test
    fun tileOpensSplashWithItsPage() {
        val view = shownView(startService())
        view.findViewById<View>(R.id.ll_notification_cpu).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        // The CPU tile goes through Splash with FlagPage 3 instead of opening its page directly.
        assertEquals(3, started.getIntExtra("FlagPage", 0))
    }

    @Test
    fun powerConnectedPostsBatteryNotification() {
        startService()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED).putExtra(BatteryManager.EXTRA_LEVEL, 40))
        idle()
        // The power-connected broadcast posts id 18, whose content intent carries FlagPage 4.
        val posted = notification(18)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(4, open.getIntExtra("FlagPage", 0))
        val text = posted.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.notification_msg)
        assertEquals(app.getString(R.string.battery_save_tip), text.text.toString())
    }

    @Test
    fun removedPackagePostsCleanNotificationWithItsSize() {
        // The removed package's leftover cache, 3 × 1024 × 1024 = 3,145,728 bytes of zeros, is
        // written before the service starts so its size can be measured.
        val cache = File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone/cache")
        cache.mkdirs()
        File(cache, "blob").writeBytes(ByteArray(3 * 1024 * 1024))
        startService()
        val removed = Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
        // An update sends the removal with EXTRA_REPLACING: nothing is posted for it.
        app.sendBroadcast(Intent(removed).putExtra(Intent.EXTRA_REPLACING, true))
        idle()
        assertNull(notification(17))
        // A plain removal posts id 17 and passes the measured 3,145,728 bytes as totalMin, shown
        // formatted in the text.
        app.sendBroadcast(removed)
        idle()
        val posted = notification(17)
        assertEquals(3L * 1024 * 1024, shadowOf(posted.contentIntent).savedIntent.getLongExtra("totalMin", 0))
        val text = posted.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.notification_msg)
        assertTrue(text.text.toString().contains(DeviceStats.instance.formatSize(3L * 1024 * 1024)))
    }

    @Test
    fun finishedCleanRefreshesTheNotification() {
        val service = startService()
        // The red mark shows before a clean is recorded, and onCleanFinished must hide it.
        assertEquals(View.VISIBLE, shownView(service).findViewById<View>(R.id.iv_boost_red).visibility)
        CleanTimeManager.instance.onCleanFinished(app, 1)
        idle()
        assertEquals(View.GONE, shownView(service).findViewById<View>(R.id.iv_boost_red).visibility)
    }

    /** Home -> Settings -> Notification reminders, as a user goes there: the reminder rows, in order. */
    private fun reminderRows(): List<View> {
        val home = startHome()
        home.findViewById<View>(R.id.include_setting).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // holderAt lays the list out first, because an unlaid RecyclerView has no holders. Row 0
        // of Settings opens the notification reminders.
        settings.binding!!.recyclerView.holderAt(0)!!.itemView.performClick()
        val page = Robolectric.buildActivity(NotificationSettingActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The first four reminder rows, in adapter order.
        return (0 until 4).map { page.binding!!.recyclerView.holderAt(it)!!.itemView }
    }

    @Test
    fun aReminderSwitchedOffPostsNothingUntilSwitchedBackOn() {
        val rows = reminderRows()
        // The service that Splash started
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CleanerMainService::class.java.name }
        Robolectric.buildService(CleanerMainService::class.java, started).create().startCommand(0, 1)
        val power = Intent(Intent.ACTION_POWER_CONNECTED).putExtra(BatteryManager.EXTRA_LEVEL, 40)

        // The first click on row 3 switches off the power-connected reminder, so no id 18 is
        // posted. A second click switches it back on.
        rows[3].performClick()
        app.sendBroadcast(power)
        idle()
        assertNull(notification(18))
        rows[3].performClick()
        app.sendBroadcast(power)
        idle()
        assertNotNull(notification(18))

        // Row 1 switches off the package-removed reminder, so id 17 stays absent.
        rows[1].performClick()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")))
        idle()
        assertNull(notification(17))
    }
}

