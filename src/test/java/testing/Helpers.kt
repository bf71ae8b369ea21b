package testing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
