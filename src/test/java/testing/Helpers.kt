package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigManager
import app.log.PrefsUtils
import collector.CollectorServer
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI
import java.time.Duration

/** Waiting in tests: passes of the main looper (and sleeps for background threads) until a condition holds. */
object Wait {
    /**
     * Checks [done] and, while it does not hold, runs a pass and checks again. A pass runs the main
     * looper (idleFor([step]), so its clock moves, or idle() when [step] is null; neither when [looper]
     * is false), then sleeps [sleepMs]. Returns true once [done] holds, false when [timeoutMs] of wall
     * time or [passes] passes run out first.
     */
    @JvmStatic
    @JvmOverloads
    fun until(timeoutMs: Long = Long.MAX_VALUE, step: Duration? = null, sleepMs: Long = 0,
              passes: Int = Int.MAX_VALUE, looper: Boolean = true, done: () -> Boolean): Boolean {
        val start = System.currentTimeMillis()
        var n = 0
        while (n < passes) {
            if (done()) return true
            if (System.currentTimeMillis() - start >= timeoutMs) return false
            if (looper) shadowOf(Looper.getMainLooper()).let { if (step == null) it.idle() else it.idleFor(step) }
            Thread.sleep(sleepMs)
            n++
        }
        return false
    }
}

/** Measures and lays out the list at 1080 x [height] px, so its rows exist, and returns the view holder at [position]. */
fun RecyclerView.holderAt(position: Int, height: Int = 1920): RecyclerView.ViewHolder? {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
    return findViewHolderForAdapterPosition(position)
}

/** Takes all the activity starts recorded so far, in order (the app and its activities share one list). */
fun takeStartedActivities(): List<Intent> {
    val shadow = shadowOf(RuntimeEnvironment.getApplication())
    return generateSequence { shadow.nextStartedActivity }.toList()
}

/** Runs the main looper for [seconds] of clock time in 100 ms steps, letting background work finish. */
fun runClock(seconds: Int) {
    Wait.until(step = Duration.ofMillis(100), sleepMs = 5, passes = seconds * 10) { false }
}

/**
 * Opens the app as a user does: the launcher's activity (Splash) runs, Continue is tapped on a first
 * start, and the Home page that Splash opens is returned.
 */
fun startHome(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(launcher.component!!.className) as Class<Activity>
    // Splash reads the shipped ad config on a background thread, and Home reads the singleton that
    // an earlier test may have left with a config of its own: Continue waits for Splash's read.
    val earlier = AdConfigManager.getInstance().adConfig
    val splash = Robolectric.buildActivity(cls, launcher).setup().get()
    runClock(8)
    Wait.until(timeoutMs = 10000, sleepMs = 10) { AdConfigManager.getInstance().adConfig !== earlier }
    if (!(PrefsUtils["privacy_agree", false] as Boolean)) splash.findViewById<View>(R.id.btn_to_main).performClick()
    runClock(3)
    val home = takeStartedActivities().last { it.component?.className == MainActivity::class.java.name }
    return Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
}

/**
 * The collector stand-in, started once on the loopback port that collector.url names (the pom reserves
 * it); it answers event uploads with the ad config in [configFile] (none while the file is empty).
 */
object Collector {
    val configFile: File = File.createTempFile("adconfig", ".json").apply { deleteOnExit() }
    val port: Int = URI(System.getProperty("collector.url")).port
    val server: CollectorServer by lazy {
        val app = RuntimeEnvironment.getApplication()
        CollectorServer(app.getString(R.string.body_aes), app.getString(R.string.cleaner_k), app.getString(R.string.cleaner_v),
            configFile, null).apply { start(port) }
    }
}
