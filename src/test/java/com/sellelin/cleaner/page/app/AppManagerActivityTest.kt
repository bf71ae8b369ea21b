/*
 * Checks the app manager page under Robolectric. install registers a package with the shadow
 * package manager and a code size with the shadow StorageStatsManager. openWithRows builds
 * AppManagerActivity, polls until its background load has filled the RecyclerView, and returns
 * each row's ItemAppManagerBinding. Tests read row texts, click row views, and inspect the intents
 * captured on the application shadow.
 */
package com.sellelin.cleaner.page.app

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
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
import testing.Wait
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class AppManagerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * codeBytes is the only size field set, so the row's size comes from appBytes; for example,
     * 2048 shows as "2.0k".
     */
    private fun install(pkg: String, label: String, appBytes: Long) {
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val stats = StorageStats().apply { codeBytes = appBytes }
        // Stats are keyed by the default volume UUID and the current user handle. A lookup for
        // another volume or user would not find them.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats)
    }

    /** Starts the page and waits until the background load has filled the list. */
    private fun openWithRows(): Pair<AppManagerActivity, List<ItemAppManagerBinding>> {
        val activity = Robolectric.buildActivity(AppManagerActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        // Polls every 10 ms, for up to 5000 ms, until the adapter reports at least one item.
        Wait.until(timeoutMs = 5000, sleepMs = 10) { list.adapter!!.itemCount != 0 }
        return activity to (0 until list.adapter!!.itemCount).map { (list.holderAt(it) as BaseViewHolder).binding as ItemAppManagerBinding }
    }

    @Test
    fun listShowsInstalledAppsWithTheirSizesLargestFirst() {
        install("com.example.small", "Small", 2048)
        install("com.example.big", "Big", 5L * 1024 * 1024)

        val rows = openWithRows().second

        // 5 * 1024 * 1024 bytes shows as "5.0m" and 2048 bytes as "2.0k". Big comes first because
        // the larger app is listed first.
        assertEquals(listOf("Big" to "5.0m", "Small" to "2.0k"),
            rows.map { it.title.text.toString() to it.sizeString.text.toString() })
        // The content line shows the package name.
        assertEquals("com.example.big", rows[0].content.text.toString())
    }

    @Test
    fun uninstallSendsTheDeleteIntentUpToApi28ElseOpensDetails() {
        install("com.example.big", "Big", 4096)
        val row = openWithRows().second[0]
        val started = shadowOf(app)

        // SDK_INT is 28 only for this click. The finally block sets it to 35 so that the clicks
        // below, and later tests, run at 35.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            row.ivUninstall.performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val delete = started.nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals(Uri.parse("package:com.example.big"), delete.data)

        // Now at SDK 35, the same button opens the app's details settings instead of sending the
        // delete intent.
        row.ivUninstall.performClick()
        val details = started.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals(Uri.parse("package:com.example.big"), details.data)

        // Tapping the row itself also opens the details settings.
        row.root.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.nextStartedActivity.action)
    }

    @Test
    fun aRowTappedAfterAnEarlierRowWasRemovedOpensItsOwnApp() {
        install("com.example.small", "Small", 2048)
        install("com.example.big", "Big", 5L * 1024 * 1024)
        val (activity, rows) = openWithRows()
        val adapter = activity.binding!!.recyclerView.adapter as AppManagerAdapter
        // Removes Big from the adapter's data. The rows list still holds the earlier bindings, so
        // rows[1] is Small's view, which is now at adapter position 0.
        adapter.dataList!!.removeAt(0)
        adapter.notifyItemRemoved(0)

        // The expected package is Small, the app this row shows, even though its bound position 1
        // no longer exists in the one-item list.
        rows[1].root.performClick()
        assertEquals(Uri.parse("package:com.example.small"), shadowOf(app).nextStartedActivity.data)
    }
}
