package com.sellelin.cleaner.page.clean

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import app.cleaner.manager.DeviceStats
import app.log.PrefsUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JunkCleanActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun file(path: File, bytes: Int): File {
        path.parentFile!!.mkdirs()
        path.writeBytes(ByteArray(bytes))
        return path
    }

    /** Runs the main looper, with the clock, until the condition holds (background scans included). */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }

    private fun layout(list: ExpandableRecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun scanListsJunkInItsGroupsAndCleanDeletesOnlyTheCheckedOnes() {
        val pkg = "com.example.cachy"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Cachy" }
        })
        val root = Environment.getExternalStorageDirectory()
        val cache = file(File(root, "Android/data/$pkg/cache/blob.bin"), 5000)
        val log = file(File(root, "logs/run.log"), 300)
        val apk = file(File(root, "Download/old.apk"), 700)

        val intent = Intent(app, JunkCleanActivity::class.java).putExtra("total", 6000L).putExtra("totalMin", 1L)
        val activity = Robolectric.buildActivity(JunkCleanActivity::class.java, intent).setup().get()
        val binding = activity.binding!!
        runUntil { binding.includeNotClean.btnClean.isEnabled }

        val list = binding.includeNotClean.expandableRecyclerView
        val adapter = list.adapter as JunkCleanAdapter
        val groups = adapter.groupModels!!
        val children = adapter.groupChildModels!!
        assertEquals(listOf("Cachy" to 5000L), children[0]!!.map { it.content to it.size })
        assertEquals(listOf("run.log" to 300L), children[1]!!.map { it.content to it.size })
        assertEquals(listOf("old.apk" to 700L), children[3]!!.map { it.content to it.size })
        assertEquals(listOf(5000L, 300L, 0L, 700L, 0L), groups.map { it.size })
        assertEquals(DeviceStats.instance.formatSize(300L), groups[1].sizeString)

        // Open the log group and tick its file; the apk group stays unticked.
        layout(list)
        val logGroupRow = list.findViewHolderForAdapterPosition(adapter.getGroupAdapterPosition(1))!!
        logGroupRow.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        layout(list)
        val logRow = list.findViewHolderForAdapterPosition(adapter.getGroupAdapterPosition(1) + 1) as MarketChildVH
        assertEquals("run.log", logRow.binding.title.text.toString())
        logRow.binding.ivChecked.performClick()
        assertTrue(children[1]!![0].checked)
        assertTrue(groups[1].checked)

        binding.includeNotClean.btnClean.performClick()
        runUntil { activity.supportFragmentManager.findFragmentById(R.id.container) != null }

        assertFalse(cache.exists())
        assertFalse(log.exists())
        assertTrue(apk.exists())
        assertEquals(View.VISIBLE, binding.includeComplete.root.visibility)
        assertEquals(View.GONE, binding.includeNotClean.root.visibility)
        val cleaned = DeviceStats.instance.formatSizePair(5300L)
        assertEquals(cleaned.first + cleaned.second,
            binding.includeCleaning.garbageFoundText.text.toString() + binding.includeCleaning.garbageUnitText.text)
        assertTrue(PrefsUtils.get("clean_cache_t", 0L) as Long > 0L)
    }
}
