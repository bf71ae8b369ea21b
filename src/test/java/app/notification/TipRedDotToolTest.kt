/*
 * Drives TipRedDotTool's tip and red-dot decisions through the timestamps it reads from
 * PrefsUtils. The tests move those stored times past or short of each gate by writing the keys
 * directly. The last test makes this process look like the app's :bg process and feeds it flags
 * through NotificationMessageReceiver instead.
 */
package app.notification

import android.app.ActivityManager
import android.content.Intent
import android.os.Process
import app.log.PrefsUtils
import com.sellelin.cleaner.receiver.NotificationMessageReceiver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TipRedDotToolTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One shared instance serves every call, so the order of calls in each test matters: earlier
     * calls store times that later checks read.
     */
    private val tool = TipRedDotTool.instance
    private val hour = 60 * 60 * 1000L

    @Test
    fun mainProcessTipsFollowTheCleanTimesAndTheFiveMinuteGate() {
        // With no clean time stored the main tip shows, and recording a red-dot clean time then
        // hides it.
        assertTrue(tool.shouldShowMainTip(app))
        tool.recordRedDotCleanTime(app)
        assertFalse(tool.shouldShowMainTip(app))
        // Passing true lets the tip show right after that recording, until a clean_t_4 time of now
        // is stored.
        assertTrue(tool.shouldShowMainTip(app, true))
        PrefsUtils.put("clean_t_4", System.currentTimeMillis())
        assertFalse(tool.shouldShowMainTip(app, true))
        // A red-dot time six minutes back clears the five-minute gate, and a clean_t_2 two hours
        // old then allows both the uninstall tip and needShowClean.
        PrefsUtils.put("per_red_dot_clean_t", System.currentTimeMillis() - 6 * 60 * 1000L)
        PrefsUtils.put("clean_t_2", System.currentTimeMillis() - 2 * hour)
        assertTrue(tool.shouldShowUninstallTip(app))
        assertTrue(tool.needShowClean(app, true))
        // A clean_t_1 of now turns needShowClean false again.
        PrefsUtils.put("clean_t_1", System.currentTimeMillis())
        assertFalse(tool.needShowClean(app, true))
    }

    @Test
    fun notifyCleanExpiresAfterFiveHours() {
        // The call both checks and stores: the first finds no time and says expired, and the
        // second, right after, does not.
        assertTrue(tool.isNotifyCleanExpired(app))
        assertFalse(tool.isNotifyCleanExpired(app))
        // Five hours and one second ago is just past the limit, so it reports expired once and
        // then, having stored the new time, not again.
        PrefsUtils.put("per_notify_clean_t", System.currentTimeMillis() - 5 * hour - 1000)
        assertTrue(tool.isNotifyCleanExpired(app))
        assertFalse(tool.isNotifyCleanExpired(app))
    }

    @Test
    fun bgProcessReadsTheFlagsTheMainProcessSent() {
        // Gives the current pid the package's :bg process name, so the tool runs as it does in
        // that process.
        val info = ActivityManager.RunningAppProcessInfo()
        info.processName = app.packageName + ":bg"
        info.pid = Process.myPid()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
        val message = Intent("com.sellelin.cleaner.ACTION_NOTIFICATION_MSG")
            .putExtra("boost", true).putExtra("clean", false).putExtra("cpu", true)
        // With boost true, clean false and cpu true, the red-dot and main tips show and the
        // uninstall tip does not.
        NotificationMessageReceiver().onReceive(app, message)
        assertTrue(tool.shouldShowRedDotTip(app))
        assertFalse(tool.shouldShowUninstallTip(app))
        assertTrue(tool.shouldShowMainTip(app))
        // putExtra changes the same Intent, so only boost flips to false, and the red-dot tip
        // follows it.
        NotificationMessageReceiver().onReceive(app, message.putExtra("boost", false))
        assertFalse(tool.shouldShowRedDotTip(app))
    }
}
