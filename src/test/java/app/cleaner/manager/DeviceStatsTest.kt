/*
 * Tests DeviceStats against files created in Robolectric's external storage: the junk scan groups
 * log files, big files and APKs, the garbage size is their total, an installed package's cache
 * folder gives the cache size, and cleanApps deletes the paths it is given and reports the bytes
 * freed per path.
 */
package app.cleaner.manager

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class DeviceStatsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stats = DeviceStats.instance
    private val root = Environment.getExternalStorageDirectory()

    /**
     * setLength gives the file its exact size without writing any data, and mkdirs creates missing
     * parent folders first.
     */
    private fun write(path: String, size: Long): File {
        val file = File(root, path)
        file.parentFile!!.mkdirs()
        RandomAccessFile(file, "rw").use { it.setLength(size) }
        return file
    }

    @Test
    fun scanGroupsLogBigAndApkFilesAndCountsThemAsGarbage() {
        write("logs/a.log", 100)
        write("movies/big.bin", 12L * 1024 * 1024)
        write("Download/x.apk", 2048)
        // A 4096-byte .txt file fits none of the three groups, so it appears nowhere below.
        write("notes/small.txt", 4096)
        val groups = stats.getJunkFiles(app).blockingFirst()
        assertEquals(listOf("a.log"), groups[0]!!.map { it.content })
        assertEquals(listOf("big.bin"), groups[1]!!.map { it.content })
        assertEquals(listOf("x.apk"), groups[2]!!.map { it.content })
        // 100 + 12582912 + 2048 = 12585060 bytes; the small .txt file is not counted.
        assertEquals(100L + 12L * 1024 * 1024 + 2048, stats.getGarbageSize(app, 0L))
    }

    @Test
    fun cacheSizeComesFromAnInstalledAppsCacheFolder() {
        val info = PackageInfo()
        info.packageName = "com.example.other"
        info.applicationInfo = ApplicationInfo().also { it.packageName = info.packageName }
        // The package must be installed for its Android/data cache folder to be counted.
        shadowOf(app.packageManager).installPackage(info)
        write("Android/data/com.example.other/cache/c1", 5000)
        assertEquals(5000L, stats.getCacheSize(app, 0L))
    }

    @Test
    fun cleanDeletesTheGivenPathsAndReportsTheBytesFreed() {
        val log = write("logs/b.log", 300)
        val dir = File(root, "junk")
        write("junk/1", 10)
        write("junk/2", 20)
        val freed = stats.cleanApps(arrayListOf(log.path, dir.path)).blockingFirst()
        // A directory maps to the total size of its files, here 10 + 20 = 30, and both the file
        // and the directory are removed from disk.
        assertEquals(mapOf(log.path to 300L, dir.path to 30L), freed)
        assertFalse(log.exists())
        assertFalse(dir.exists())
    }
}
