/*
 * Runs the clean tools from the home screen to their result pages. It also checks the views,
 * suggestion card, rating dialog and feedback email those pages use. runsToResult taps a home tile
 * and builds the activity the tap started. It presses the tool's action once enabled and keeps
 * closing full-screen native ad pages until a FragmentComplete is attached. The ad cases first
 * have the test collector answer with a config for placement 312, and wait until AdConfigManager
 * holds it.
 */
package com.sellelin.cleaner.page

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigManager
import app.cleaner.manager.CleanTimeManager
import app.ads.applovin.ApplovinInterstitialAd
import app.log.PrefsUtils
import com.applovin.mediation.ads.MaxInterstitialAd
import com.inmobi.ads.InMobiInterstitial
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.admob.FullAdmobNativeAdActivity
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.battery.WaveBezierView
import com.sellelin.cleaner.page.battery.WaveView
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.complete.CompleteFragmentModel
import com.sellelin.cleaner.page.complete.FragmentComplete
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.feedback.FeedbackActivity
import com.sellelin.cleaner.page.main.MainActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import com.sellelin.cleaner.view.LineProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Collector
import testing.Wait
import testing.runClock
import testing.startHome
import testing.takeStartedActivities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanToolsTest {

    private fun idleUntil(what: String, done: () -> Boolean) {
        // Up to 600 passes with a 100 ms step and 5 ms sleeps between them, failing with the name
        // of what was awaited.
        if (!Wait.until(step = Duration.ofMillis(100), sleepMs = 5, passes = 600, done = done))
            throw AssertionError("timed out waiting for $what")
    }

    /** Closes each full-screen native ad page that the flow has opened, as its close button does. */
    private fun closeShownAds() {
        // Each started intent for the full-screen native ad page is built into its activity and
        // its cancel button clicked.
        takeStartedActivities().filter { it.component?.className == FullAdmobNativeAdActivity::class.java.name }.forEach {
            Robolectric.buildActivity(FullAdmobNativeAdActivity::class.java, it).setup().get()
                .findViewById<View>(R.id.btn_cancel).performClick()
        }
    }

    /**
     * Taps [tile] on [home] and runs the tool that opens (tapping [action] once it is enabled), closing
     * its ad, until its result page shows.
     */
    private fun <T : FragmentActivity> runsToResult(home: MainActivity, tile: Int, cls: Class<T>, type: Int, action: Int? = null) {
        home.findViewById<View>(tile).performClick()
        // last picks the most recent start of the tool's class among the started intents.
        val opened = takeStartedActivities().last { it.component?.className == cls.name }
        val activity = Robolectric.buildActivity(cls, opened).setup().get()
        if (action != null) {
            // The action button is disabled while the scan runs, so it is pressed only once
            // enabled.
            idleUntil("${cls.simpleName}'s scan") { activity.findViewById<View>(action).isEnabled }
            activity.findViewById<View>(action).performClick()
        }
        idleUntil("the result page of ${cls.simpleName}") {
            // Ads can open at any point in the flow, so they are closed on every pass until the
            // result fragment appears.
            closeShownAds()
            activity.supportFragmentManager.fragments.any { it is FragmentComplete }
        }
        // The tool's clean time must be stored. The type numbers the tests pass are 1 junk clean,
        // 2 CPU cooler, 3 battery saver and 4 phone boost.
        assertTrue(CleanTimeManager.instance.getCleanTime(type) > 0)
        // The container holding the result page must be on screen.
        assertTrue(activity.findViewById<View>(R.id.container).isShown)
    }

    // The shipped ad config, which Splash loads, gives 312 an AdMob entry and an InMobi fallback.
    @Test
    fun junkCleanOpensFromHomeAndRunsToItsResult() =
        runsToResult(startHome(), R.id.iv_circle, JunkCleanActivity::class.java, 1, action = R.id.btn_clean)

    @Test
    fun phoneBoostOpensFromHomeAndRunsToItsResult() =
        runsToResult(startHome(), R.id.include_phone_boost, PhoneBoostActivity::class.java, 4)

    @Test
    fun cpuCoolerOpensFromHomeAndRunsToItsResult() =
        runsToResult(startHome(), R.id.include_cpu_cooler, CpuCoolerActivity::class.java, 2)

    @Test
    fun batterySaverOpensFromHomeAndRunsToItsResult() =
        runsToResult(startHome(), R.id.include_battery_saver, BatterySaveActivity::class.java, 3)

    /** Home, after the collector stand-in has answered Splash's event uploads with [config] for 312. */
    private fun homeWithCollectorConfig(config: String, unit: String): MainActivity {
        Collector.server
        Collector.configFile.writeText("{\"packageName\":\"com.sellelin.cleaner\",$config}")
        val home = startHome()
        // Splash's event uploads bring the config, so home is used only once placement 312
        // resolves to the wanted unit.
        idleUntil("the collector's ad config") {
            AdConfigManager.getInstance().findAvailablePlacement(312)?.platformPlacementId == unit
        }
        // Blanked once the config is in, so later uploads do not bring it again.
        Collector.configFile.writeText("")
        return home
    }

    @Test
    fun anAppLovinFallbackLoadsItsOwnUnit() {
        // 312 has an AdMob entry with unit admob-312-f and a placements entry on platform type 3
        // with applovin-312. The awaited available unit is the AdMob one.
        val home = homeWithCollectorConfig("\"admob\":{\"312\":{\"placementId\":312,\"placementType\":3," +
            "\"platformType\":0,\"platformPlacementId\":\"admob-312-f\"}},\"placements\":{\"312\":{\"placementId\":312," +
            "\"placementType\":2,\"platformType\":3,\"platformPlacementId\":\"applovin-312\"}}", "admob-312-f")
        runsToResult(home, R.id.include_cpu_cooler, CpuCoolerActivity::class.java, 2)
        // loadedAds is private and read by reflection. Its keys must hold the AppLovin unit and
        // not the AdMob one.
        val field = ApplovinInterstitialAd::class.java.getDeclaredField("loadedAds").apply { isAccessible = true }
        val units = (field.get(ApplovinInterstitialAd.instance) as Map<*, *>).keys
        assertTrue(units.toString(), "applovin-312" in units && "admob-312-f" !in units)
    }

    @Test
    fun closingTheAdThatFillsTheCapLeadsToTheResult() {
        val home = homeWithCollectorConfig("\"admob\":{\"312\":{\"placementId\":312,\"placementType\":3," +
            "\"platformType\":0,\"platformPlacementId\":\"admob-312-c\",\"maxShowTimes\":1}}", "admob-312-c")
        runsToResult(home, R.id.include_cpu_cooler, CpuCoolerActivity::class.java, 2)
        // After the result shows, AdConfigManager must also stop reporting an ad as showing.
        idleUntil("the show's end") { !AdConfigManager.getInstance().isShowing() }
    }

    @Test
    fun anInterstitialThatFailsToDisplayStillLeadsToTheResult() {
        // Each config has only a placements entry for 312, on the given platform type and unit,
        // with no AdMob entry.
        fun only312(platform: Int, unit: String) = homeWithCollectorConfig("\"placements\":{\"312\":{\"placementId\":312," +
            "\"placementType\":2,\"platformType\":$platform,\"platformPlacementId\":\"$unit\"}}", unit)
        // Both interstitial classes fail when asked to show. The flags are static, so finally
        // resets them for other tests.
        MaxInterstitialAd.failShows = true
        InMobiInterstitial.failShows = true
        try {
            runsToResult(only312(3, "applovin-312-x"), R.id.include_cpu_cooler, CpuCoolerActivity::class.java, 2)
            runsToResult(only312(9, "312312"), R.id.include_phone_boost, PhoneBoostActivity::class.java, 4)
        } finally {
            MaxInterstitialAd.failShows = false
            InMobiInterstitial.failShows = false
        }
    }

    @Test
    fun waveAndProgressViewsDrawHoweverTheyAreBuilt() {
        // An activity set up through its lifecycle gives the views a themed context.
        val context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().build()
        val canvas = Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888))
        // In code with a context alone, or from XML as the inflater builds a view
        listOf(WaveBezierView(context), WaveBezierView(context, attrs, 0), LineProgressView(context),
            LayoutInflater.from(context).createView(context, LineProgressView::class.java.name, null, attrs)!!).forEach {
            // Measured exactly at the canvas size of 300 by 200 and laid out to it before drawing.
            it.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 300, 200)
            it.draw(canvas)
        }
    }

    @Test
    fun waveViewsStopTickingOnceDetached() {
        val context = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var redraws = 0
        // postInvalidate is counted, so redraws after detaching show up.
        val bezier = object : WaveBezierView(context) { override fun postInvalidate() { redraws++ } }
        val wave = WaveView(context)
        val parent = FrameLayout(context).apply { addView(bezier); addView(wave) }
        context.setContentView(parent)
        // Focus is given after the views are attached and the clock has run.
        runClock(1)
        bezier.onWindowFocusChanged(true)
        wave.onWindowFocusChanged(true)

        // Removing the views detaches them from the window.
        parent.removeAllViews()
        // Real sleeps give work off the main thread time to see the detach. Any refresh message
        // already queued is then removed, and none may be posted again.
        Thread.sleep(30)
        wave.refreshHandler.removeMessages(0)
        Thread.sleep(50)
        assertFalse(wave.refreshHandler.hasMessages(0))
        // Counting restarts here, and 100 ms of main-looper time must bring no redraw.
        redraws = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(0, redraws)
    }

    private fun hostComplete(index: Int): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views exist when the host is returned.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentComplete.create(index)).commitNow()
        return host
    }

    @Test
    fun suggestionCardOpensItsTool() {
        val host = hostComplete(4)
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        // The cards are filled in asynchronously.
        idleUntil("the cards") { list.childCount > 0 }
        // The VPN card is last; the VPN is off under test, so it is there.
        val card = list.getChildAt(list.childCount - 1)
        card.findViewById<Button>(R.id.btn_complete).performClick()
        assertEquals(VPNActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Opening the tool also finishes the host page.
        assertTrue(host.isFinishing)
    }

    @Test
    fun ratingIsOfferedOnTheFourthCompletionThenNotWithin30Days() {
        val model = CompleteFragmentModel(RuntimeEnvironment.getApplication())
        // Five calls on one model give true only on the fourth, and the fifth, straight after,
        // stays within the 30 days the test name gives.
        assertEquals(listOf(false, false, false, true, false), List(5) { model.shouldPromptForLike() })
    }

    private fun rateInDialog(stars: Int): Activity {
        // complete_count 3 and a like_us_pre_t of 0 make this page's completion the fourth, which
        // opens the rating dialog.
        PrefsUtils.put("complete_count", 3)
        PrefsUtils.put("like_us_pre_t", 0L)
        val host = hostComplete(2)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val starIds = intArrayOf(R.id.btn_dialog_like_1, R.id.btn_dialog_like_2, R.id.btn_dialog_like_3,
            R.id.btn_dialog_like_4, R.id.btn_dialog_like_5)
        // Star ids are indexed from 0, so star n is starIds[n - 1].
        dialog.findViewById<android.view.View>(starIds[stars - 1]).performClick()
        dialog.findViewById<Button>(R.id.btn_dialog_like_submit).performClick()
        assertFalse(dialog.isShowing)
        return host
    }

    @Test
    fun twoStarsOpenFeedbackAndFiveStarsOpenTheStorePage() {
        val low = shadowOf(rateInDialog(2)).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, low.component!!.className)
        // Two stars open FeedbackActivity with the rating as the rate extra. Five stars open a
        // view intent whose URI ends with the package name.
        assertEquals(2, low.getIntExtra("rate", 0))

        val high = shadowOf(rateInDialog(5)).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, high.action)
        assertTrue(high.dataString!!.endsWith(RuntimeEnvironment.getApplication().packageName))
    }

    @Test
    fun feedbackSendsAnEmailWithTheTypedText() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java).putExtra("rate", 2)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("the cleaner is slow")
        activity.findViewById<android.view.View>(R.id.btn_submit).performClick()
        // The email comes wrapped in a chooser. The inner SENDTO intent with mailto: carries the
        // address, the subject, and the typed text with the rate label and value.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(activity.getString(R.string.my_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(activity.getString(R.string.feedback_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold the typed text and the rate label followed by 2, the rating passed
        // in.
        assertTrue(text, text.contains("the cleaner is slow") && text.contains(activity.getString(R.string.rate) + "2"))
    }
}
