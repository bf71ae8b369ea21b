/*
 * Runs a junk scan and clean end to end. It installs one package, writes an app cache, a log and
 * an apk under external storage, and starts JunkCleanActivity. It runs the main looper with the
 * clock until the scan enables the clean button, then checks the adapter's group and child models.
 * It ticks only the log group's file, cleans, and waits for a fragment in R.id.container, then
 * checks the deleted files, result views and saved clean time.
 */
package com.sellelin.cleaner.page.clean

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import app.ad.config.AdConfigManager
import app.cleaner.manager.DeviceStats
import app.log.PrefsUtils
import com.sellelin.cleaner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Wait
import testing.holderAt
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JunkCleanActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Creates the parent folders and writes that many zero bytes, so the file's length is exactly
     * the size the scan should report.
     */
    private fun file(path: File, bytes: Int): File {
        path.parentFile!!.mkdirs()
        path.writeBytes(ByteArray(bytes))
        return path
    }

    /** Runs the main looper, with the clock, until the condition holds (background scans included). */
    private fun runUntil(condition: () -> Boolean) {
        // Advances the clock in 100 ms steps, sleeping 5 ms between them, for up to 10 s. The
        // assert turns a timeout into a failure because the result of Wait.until is not used.
        Wait.until(timeoutMs = 10000, step = Duration.ofMillis(100), sleepMs = 5, done = condition)
        assertTrue("timed out", condition())
    }

    @Test
    fun scanListsJunkInItsGroupsAndCleanDeletesOnlyTheCheckedOnes() {
        // No ad placements, so the clean goes straight to its result (the ad config is a singleton
        // that another test's Splash may have filled).
        AdConfigManager.getInstance().parseConfig("{\"packageName\":\"com.sellelin.cleaner\"}", false, false)
        val pkg = "com.example.cachy"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Cachy" }
        })
        val root = Environment.getExternalStorageDirectory()
        // The file sits under Android/data/<pkg>/cache, so the scan attributes it to the installed
        // app and lists it by its label, Cachy.
        val cache = file(File(root, "Android/data/$pkg/cache/blob.bin"), 5000)
        val log = file(File(root, "logs/run.log"), 300)
        val apk = file(File(root, "Download/old.apk"), 700)

        val intent = Intent(app, JunkCleanActivity::class.java).putExtra("total", 6000L).putExtra("totalMin", 1L)
        val activity = Robolectric.buildActivity(JunkCleanActivity::class.java, intent).setup().get()
        val binding = activity.binding!!
        // The enabled clean button is used as the signal that the scan has finished.
        runUntil { binding.includeNotClean.btnClean.isEnabled }

        val list = binding.includeNotClean.expandableRecyclerView
        val adapter = list.adapter as JunkCleanAdapter
        val groups = adapter.groupModels!!
        val children = adapter.groupChildModels!!
        // Group indexes used here: 0 holds app caches, 1 logs and 3 apks. Groups 2 and 4 stay
        // empty.
        assertEquals(listOf("Cachy" to 5000L), children[0]!!.map { it.content to it.size })
        assertEquals(listOf("run.log" to 300L), children[1]!!.map { it.content to it.size })
        assertEquals(listOf("old.apk" to 700L), children[3]!!.map { it.content to it.size })
        // Each group's size is the sum of its children: 5000, 300, 0, 700, 0.
        assertEquals(listOf(5000L, 300L, 0L, 700L, 0L), groups.map { it.size })
        assertEquals(DeviceStats.instance.formatSize(300L), groups[1].sizeString)

        // Open the log group and tick its file; the apk group stays unticked.
        val logGroupRow = list.holderAt(adapter.getGroupAdapterPosition(1), height = 4000)!!
        logGroupRow.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val logRow = list.holderAt(adapter.getGroupAdapterPosition(1) + 1, height = 4000) as JunkChildViewHolder
        assertEquals("run.log", logRow.binding.title.text.toString())
        logRow.binding.ivChecked.performClick()
        // Ticking the group's only child also marks the group as checked.
        assertTrue(children[1]!![0].checked)
        assertTrue(groups[1].checked)

        // The cache group is never ticked here, yet its file is deleted below, so that group must
        // start checked.
        binding.includeNotClean.btnClean.performClick()
        // The result fragment in R.id.container marks the end of the clean. The empty ad config
        // means no ad comes before it.
        runUntil { activity.supportFragmentManager.findFragmentById(R.id.container) != null }

        assertFalse(cache.exists())
        assertFalse(log.exists())
        assertTrue(apk.exists())
        assertEquals(View.VISIBLE, binding.includeComplete.root.visibility)
        assertEquals(View.GONE, binding.includeNotClean.root.visibility)
        // 5300 is the 5000-byte cache plus the 300-byte log. The unticked 700-byte apk is kept and
        // not counted.
        val cleaned = DeviceStats.instance.formatSizePair(5300L)
        assertEquals(cleaned.first + cleaned.second,
            binding.includeCleaning.garbageFoundText.text.toString() + binding.includeCleaning.garbageUnitText.text)
        assertTrue(PrefsUtils.get("clean_cache_t", 0L) as Long > 0L)
    }
}
