package com.sellelin.cleaner.page.app

import android.view.View
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemAppManagerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppManagerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, label: String, appBytes: Long) {
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val stats = StorageStats().apply { codeBytes = appBytes }
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats)
    }

    /** Starts the page and waits until the background load has filled the list. */
    private fun openWithRows(): Pair<AppManagerActivity, List<ItemAppManagerBinding>> {
        val activity = Robolectric.buildActivity(AppManagerActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return activity to (0 until list.adapter!!.itemCount).map { rowBinding(list, it) }
    }

    private fun rowBinding(list: RecyclerView, position: Int) =
        (list.findViewHolderForAdapterPosition(position) as BaseViewHolder).binding as ItemAppManagerBinding

    @Test
    fun listShowsInstalledAppsWithTheirSizesLargestFirst() {
        install("com.example.small", "Small", 2048)
        install("com.example.big", "Big", 5L * 1024 * 1024)

        val rows = openWithRows().second

        assertEquals(listOf("Big" to "5.0m", "Small" to "2.0k"),
            rows.map { it.title.text.toString() to it.sizeString.text.toString() })
        assertEquals("com.example.big", rows[0].content.text.toString())
    }

    @Test
    fun uninstallSendsTheDeleteIntentUpToApi28ElseOpensDetails() {
        install("com.example.big", "Big", 4096)
        val row = openWithRows().second[0]
        val started = shadowOf(app)

        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            row.ivUninstall.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val delete = started.nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals(Uri.parse("package:com.example.big"), delete.data)

        row.ivUninstall.performClick()
        val details = started.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals(Uri.parse("package:com.example.big"), details.data)

        row.root.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.nextStartedActivity.action)
    }
}
