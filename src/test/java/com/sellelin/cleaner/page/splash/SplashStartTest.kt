/*
 * Checks how SplashActivity routes a start. launch builds the activity named in the intent and
 * runs the clock for 8, and the helpers read the intents started since. A launcher start starts
 * MainActivity once, only after the policy is agreed. A start with FlagPage opens
 * JunkCleanActivity with its size extra and finishes Splash. An unticked policy box keeps the user
 * on Splash with a toast.
 */
package com.sellelin.cleaner.page.splash

import android.app.Activity
import android.content.Intent
import android.view.View
import app.log.PrefsUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testing.runClock
import testing.takeStartedActivities

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        runClock(8)
        return controller
    }

    /** The activities started so far, in order. */
    private fun startedClasses(): List<String> = takeStartedActivities().mapNotNull { it.component?.className }

    private fun startedIntent(cls: Class<*>): Intent? {
        while (true) {
            // Takes started intents until one for cls turns up, dropping any before it. Returns
            // null once the queue is empty.
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.component?.className == cls.name) return next
        }
    }

    @Test
    fun launcherStartReachesMainAfterAgreeing() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(launcher).get()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        // No MainActivity has been started before the user agrees.
        assertTrue(startedClasses().none { it == MainActivity::class.java.name })

        splash.findViewById<View>(R.id.btn_to_main).performClick()
        runClock(3)

        // Agreeing saves privacy_agree as true.
        assertEquals(true, PrefsUtils.get("privacy_agree", false))
        val started = takeStartedActivities()
        val mains = started.filter { it.component?.className == MainActivity::class.java.name }
        // Exactly one MainActivity start, so the agree click does not start Main twice.
        assertEquals(1, mains.size)
        assertTrue(splash.isFinishing)
        // Main built from that intent stays open instead of finishing at once.
        val page = Robolectric.buildActivity(MainActivity::class.java, mains[0]).setup().get()
        assertFalse(page.isFinishing)
    }

    @Test
    fun notificationFlagPageOpensItsPageWithTheSize() {
        // Already agreed, so Splash can go straight to the flagged page.
        PrefsUtils.put("privacy_agree", true)
        val intent = Intent(app, SplashActivity::class.java)
            .putExtra("FlagPage", 2)
            .putExtra("totalMin", 2048L)
        val controller = launch(intent)

        val junk = startedIntent(JunkCleanActivity::class.java)
        assertNotNull(junk)
        // totalMin is passed through unchanged: 2048.
        assertEquals(2048L, junk!!.getLongExtra("totalMin", 0L))
        assertTrue(controller.get().isFinishing)
        // Splash resumes once more, as after a dialog over it: the page is not opened again.
        controller.pause().resume()
        runClock(1)
        assertNull(startedIntent(JunkCleanActivity::class.java))
    }

    @Test
    fun uncheckedPolicyKeepsTheUserOnSplash() {
        val splash = launch(Intent(app, SplashActivity::class.java)).get()
        // The policy box starts ticked, so this click unticks it before the agree button is
        // pressed.
        splash.findViewById<View>(R.id.cbox_policy).performClick()
        splash.findViewById<View>(R.id.btn_to_main).performClick()
        runClock(3)

        assertEquals("Please agree to \"Privacy Policy\" first.", ShadowToast.getTextOfLatestToast())
        // Nothing is saved and Main is not started.
        assertEquals(false, PrefsUtils.get("privacy_agree", false))
        assertNull(startedIntent(MainActivity::class.java))
        assertFalse(splash.isFinishing)
    }
}
