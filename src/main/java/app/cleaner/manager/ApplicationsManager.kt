/*
 * Lists the user-installed apps other than this one as AppItemInfo entries with label, icon uri,
 * cache path and sizes. loadApps is the shared core: it filters the installed list with a
 * predicate and looks up each kept app's sizes. The three Observable methods wrap loadApps with
 * their own filter and sort, so the work runs only when subscribed. Sizes come from
 * StorageStatsManager when the query works, and otherwise from the size of a cache folder.
 */
package app.cleaner.manager

import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import io.reactivex.Observable
import java.io.File

/**
 * Installed apps from the PackageManager, with their sizes from the storage stats.
 */
class ApplicationsManager private constructor() {

    companion object {
        /**
         * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val RECENT_WINDOW = 24L * 60 * 60 * 1000

        /**
         * All three accessors return the same lazy instance; instanceLazy's getter is renamed
         * because its default name would clash with getInstanceLazy().
         */
        @get:JvmName("instanceValue")
        val instance: ApplicationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApplicationsManager() }

        @get:JvmName("instanceLazyValue")
        val instanceLazy: ApplicationsManager
            get() = instance

        fun getInstanceLazy(): ApplicationsManager = instance
    }

    /** Apps the user installed, this one excepted. */
    fun getApplicationsList(context: Context): List<ApplicationInfo> {
        return context.packageManager.getInstalledApplications(0).filter {
            // The named infix and binds tighter than ==, so this tests (flags and FLAG_SYSTEM) ==
            // 0 and keeps apps without the system flag.
            it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName
        }
    }

    internal fun loadApps(context: Context, keep: (ApplicationInfo) -> Boolean = { true }): List<AppItemInfo> {
        val pm = context.packageManager
        // Sizes are looked up only for the apps the predicate keeps, with one storage query per
        // app.
        return getApplicationsList(context).filter(keep).map { info ->
            val sizes = getPackageSizes(context, info.packageName)
            AppItemInfo(
                info.loadLabel(pm).toString(), info.packageName,
                Uri.parse("android.resource://" + info.packageName + "/" + info.icon),
                cachePath(context, info.packageName), sizes.first, sizes.second
            )
        }
    }

    /** Apps that hold cache, largest first. */
    fun getAppsWithCacheSize(context: Context): Observable<List<AppItemInfo>?> {
        return Observable.fromCallable<List<AppItemInfo>?> {
            // Apps whose cache size is 0, including apps whose size could not be read, are left
            // out.
            loadApps(context).filter { it.cacheSize > 0 }.sortedByDescending { it.cacheSize }
        }
    }

    /** Installed apps, largest first. */
    fun getSortedApps(context: Context): Observable<List<AppItemInfo>?> {
        return Observable.fromCallable<List<AppItemInfo>?> {
            loadApps(context).sortedByDescending { it.appSize }
        }
    }

    /** Installed apps used in the last 24 hours, by the usage stats. */
    fun getRecentlyUsedApps(context: Context): Observable<List<AppItemInfo>> {
        return Observable.fromCallable {
            val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val now = System.currentTimeMillis()
            // Stats are queried for the window and then filtered again by last use, since a
            // returned bucket can cover time before the window.
            val used = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - RECENT_WINDOW, now)
                .orEmpty().filter { it.lastTimeUsed >= now - RECENT_WINDOW }.map { it.packageName }.toSet()
            loadApps(context) { it.packageName in used }
        }
    }

    /**
     * Cache bytes and app bytes of a package from the storage stats; when the stats have no
     * entry, the size of the package's cache folder, and 0 bytes for the app.
     */
    fun getPackageSizes(context: Context, packageName: String): Pair<Long, Long> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val ssm = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle())
                // Cache size first, app size second; loadApps passes them to AppItemInfo in that
                // order.
                return Pair(stats.cacheBytes, stats.appBytes)
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: SecurityException) {
            }
        }
        // A failed or unavailable query falls through to here; a missing storage root gives 0 and
        // 0.
        val dir = cachePath(context, packageName) ?: return Pair(0L, 0L)
        return Pair(DeviceStats.instance.sizeOf(File(dir)), 0L)
    }

    private fun cachePath(context: Context, packageName: String): String? {
        // This app's own cache is its internal cache dir; other apps are looked up under shared
        // storage.
        if (packageName == context.packageName) return context.cacheDir.path
        val root = Environment.getExternalStorageDirectory() ?: return null
        return File(root, "Android/data/$packageName/cache").path
    }
}
