/*
 * Exercises the home page with a fixed device state. device sets 1000 of 4000 MB memory free and
 * 40 of 100 data blocks free, and marks junk as cleaned just now. launch uses firstStats to hold
 * the first MemoryEvent until Home has resumed, then waits for Home's own delivery and idles the
 * main looper so the stats are shown before any assertion. Tests then check percentages and
 * background colour, each tile's target page, a posted CleanedEvent, restarted stats, published
 * shortcuts, and a second Home start.
 */
package com.sellelin.cleaner.page.main

import android.app.ActivityManager
import android.content.pm.ShortcutManager
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import app.clean.event.CleanedEvent
import app.clean.event.MemoryEvent
import app.config.NotificationCodes
import app.log.PrefsUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.app.AppManagerActivity
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.setting.SettingActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowStatFs
import testing.Collector
import testing.Wait
import testing.runClock
import testing.startHome
import testing.takeStartedActivities
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        val memory = ActivityManager.MemoryInfo()
        // 3000 of 4000 MB in use, which Home shows as 75.
        memory.totalMem = 4000L * 1024 * 1024
        memory.availMem = 1000L * 1024 * 1024
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        // 100 blocks with 40 free and 40 available means 60 % used, shown as 60.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40)
        // junk cleaned just now: no automatic clean on start
        PrefsUtils.put("clean_t_1", System.currentTimeMillis())
    }

    /**
     * Home starts its stats timer in onCreate and drops stats that reach it before onResume: the
     * first stats are held on the timer thread until Home is resumed, as when reading them takes a
     * moment, and queued tells when Home's delivery is on the main looper.
     */
    private val firstStats = object {
        val resumed = CountDownLatch(1)
        val queued = CountDownLatch(1)
        // EventBus calls higher-priority subscribers first, so this blocks the posting thread
        // before the others see the event, for at most 10 s.
        @Subscribe(priority = 1)
        fun hold(event: MemoryEvent) { resumed.await(10, TimeUnit.SECONDS) }
        // Lowest priority, so it is called after every other subscriber for the same event.
        @Subscribe(priority = -1)
        fun posted(event: MemoryEvent) = queued.countDown()
    }

    private fun launch(): MainActivity {
        // Registered before the activity is built, so the first MemoryEvent from the timer started
        // in onCreate reaches hold.
        EventBus.getDefault().register(firstStats)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // setup() has already resumed Home, so the held event is released now.
            firstStats.resumed.countDown()
            // Fails if the first stats do not finish their post within 10 s.
            assertTrue(firstStats.queued.await(10, TimeUnit.SECONDS))
            // Runs Home's queued delivery so the texts and colour reflect the first stats.
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        } finally {
            // Unregistered in finally so that later posts, including the test's own, are not held.
            EventBus.getDefault().unregister(firstStats)
        }
    }

    @Test
    fun showsTheDevicesMemoryAndStorageAndOpensEachTile() {
        val activity = launch()
        assertEquals("75", activity.binding!!.memoryNumText.text.toString())
        assertEquals("60", activity.binding!!.storageNumText.text.toString())
        val tiles = mapOf(
            R.id.iv_circle to JunkCleanActivity::class.java,
            R.id.include_phone_boost to PhoneBoostActivity::class.java,
            R.id.include_cpu_cooler to CpuCoolerActivity::class.java,
            R.id.include_battery_saver to BatterySaveActivity::class.java,
            R.id.include_vpn to VPNActivity::class.java,
            R.id.include_app_manage to AppManagerActivity::class.java,
            R.id.include_setting to SettingActivity::class.java
        )
        // nextStartedActivity removes the intent it returns, so each iteration checks only the
        // intent started by its own click.
        for ((id, page) in tiles) {
            activity.findViewById<android.view.View>(id).performClick()
            assertEquals(page.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun finishedCleanTurnsTheStateGood() {
        val activity = launch()
        val background = { (activity.binding!!.contentLayout.background as ColorDrawable).color }
        // With 75 % of memory and 60 % of storage used, the starting state is bad.
        assertEquals(app.getColor(R.color.badColor), background())
        EventBus.getDefault().post(CleanedEvent(adCleaned = true))
        // Checked right after post, with no looper idle, so the colour must already have changed
        // by the time post returns.
        assertEquals(app.getColor(R.color.goodColor), background())
    }

    @Test
    fun restartedStatsShowALightlyUsedDeviceAsGood() {
        val activity = launch()
        val background = { (activity.binding!!.contentLayout.background as ColorDrawable).color }
        assertEquals(app.getColor(R.color.badColor), background())
        // memory 25 % and storage 40 % used
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = 4000L * 1024 * 1024
            availMem = 3000L * 1024 * 1024
        })
        // 60 of 100 blocks free is 40 % used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 60, 60)
        // Stops the running timer before loadData so that a fresh round of stats is read with the
        // new values.
        activity.mViewModel!!.stopStatsTimer()
        activity.mViewModel!!.loadData()
        // The stats arrive asynchronously, so this waits up to 5 s for the good colour.
        Wait.until(timeoutMs = 5000, sleepMs = 10) { background() == app.getColor(R.color.goodColor) }
        assertEquals(app.getColor(R.color.goodColor), background())
        assertEquals("25", activity.binding!!.memoryNumText.text.toString())
    }

    @Test
    fun publishesShortcutsThatOpenTheirPages() {
        launch()
        // Home publishes dynamic shortcuts. Each is keyed by id, opens its page, and uses
        // ACTION_VIEW, as checked below.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(
            mapOf("clean" to JunkCleanActivity::class.java.name, "boost" to PhoneBoostActivity::class.java.name,
                "cooler" to CpuCoolerActivity::class.java.name, "apps" to AppManagerActivity::class.java.name),
            shortcuts.associate { it.id to it.intent!!.component!!.className }
        )
        assertEquals(setOf(android.content.Intent.ACTION_VIEW), shortcuts.map { it.intent!!.action }.toSet())
    }

    @Test
    fun aSecondHomeWithinFiveDaysShowsNoTipAndItsAutoCleanReportsTheUsage() {
        // Junk not cleaned within the hour: Home starts the VPN tip (the shipped config asks for it)
        // or, once the tip has shown, the automatic clean.
        PrefsUtils.put("clean_t_1", 0L)
        // Collector.server is fetched here; its received list is searched for the usage report at
        // the end.
        val collector = Collector.server
        startHome()
        val tip = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.tip_conn_vpn_title), shadowOf(tip).title.toString())
        tip.dismiss()
        // The clean start time saved by the first start. The second start must leave it unchanged.
        val st = PrefsUtils["cleaner_st", 0L] as Long

        startHome()
        runClock(1)
        // The latest dialog is still the dismissed tip, so the second start showed no new tip.
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog())
        // Exactly one JunkCleanActivity start, and it carries auto=true.
        val clean = takeStartedActivities().single { it.component?.className == JunkCleanActivity::class.java.name }
        assertTrue(clean.getBooleanExtra("auto", false))
        assertEquals(st, PrefsUtils["cleaner_st", 0L])
        // The expected fields are eventId 120 with the success result, and a takeup equal to
        // cleaner_et minus cleaner_st.
        val usage = "\"eventId\":120,\"result\":${NotificationCodes.resultSuccess},\"takeup\":${PrefsUtils["cleaner_et", 0L] as Long - st}"
        // A report must also carry a timestamp equal to st to match.
        assertTrue(Wait.until(timeoutMs = 10000, sleepMs = 100) { collector.received().any { usage in it.json && "\"timestamp\":$st" in it.json } })
    }
}

