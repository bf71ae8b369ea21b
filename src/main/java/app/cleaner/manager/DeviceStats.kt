package app.cleaner.manager

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.list.model.ChildModel
import app.log.FormatUtils
import io.reactivex.Observable
import java.io.File

/**
 * The complete page reads the same figures under this name.
 */
typealias CleanerDataCatcher = DeviceStats

/**
 * Memory, storage, temperatures and junk sizes as the device reports them.
 */
class DeviceStats private constructor() {

    companion object {
        private const val BIG_FILE_SIZE = 10L * 1024 * 1024

        val instance: DeviceStats by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceStats() }
    }

    object DeviceStatsHolder {
        fun getInstance(): DeviceStats = instance
    }

    @Volatile
    private var batteryTemperature = 0f

    /** CPU temperature in °C: the hottest readable thermal zone, else the battery temperature. */
    val cpuTemp: Float
        get() = getCpuSize()

    fun setBatteryTemperature(temperature: Float) {
        batteryTemperature = temperature
    }

    fun getTemperature(): Float = batteryTemperature

    fun getBatteryCoolerSize(): Float = batteryTemperature

    fun getCpuSize(): Float {
        var max = 0f
        File("/sys/class/thermal").listFiles()?.forEach { zone ->
            if (!zone.name.startsWith("thermal_zone")) return@forEach
            val raw = try {
                File(zone, "temp").readText().trim().toFloat()
            } catch (e: Exception) {
                return@forEach
            }
            // Zones report millidegrees; some report whole degrees.
            val celsius = if (raw > 1000f) raw / 1000f else raw
            if (celsius > max) max = celsius
        }
        if (max <= 0f) max = batteryTemperature
        return Math.round(max * 10) / 10f
    }

    fun formatSize(size: Long): String = FormatUtils.formatSize(size)

    fun size(size: Long): String = formatSize(size)

    /** Splits formatSize into its number and its unit, e.g. "1.5m" into ("1.5", "m"). */
    fun formatSizePair(size: Long): Pair<String, String> {
        val text = formatSize(size)
        val index = text.indexOfFirst { it.isLetter() }
        return Pair(text.substring(0, index), text.substring(index))
    }

    /** Used memory in bytes and as a percentage of the total. */
    fun getMemoryInfo(context: Context): Pair<Long, Int> {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        val used = info.totalMem - info.availMem
        return Pair(used, percent(used, info.totalMem))
    }

    fun getUsedMemorySize(context: Context): Pair<Long, Int> = getMemoryInfo(context)

    /** Used internal storage in bytes and as a percentage of the total. */
    fun getStorageInfo(): Pair<Long, Int> {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.blockCountLong * stat.blockSizeLong
        val used = total - stat.availableBlocksLong * stat.blockSizeLong
        return Pair(used, percent(used, total))
    }

    private fun percent(part: Long, total: Long): Int = if (total <= 0) 0 else (part * 100 / total).toInt()

    /**
     * The cache bytes of the installed apps; the given size is returned when none are found.
     */
    fun getCacheSize(context: Context, totalSize: Long): Long {
        val apps = ApplicationsManager.instance
        val sum = apps.getApplicationsList(context).sumOf { apps.getPackageSizes(context, it.packageName).first }
        return if (sum > 0) sum else totalSize
    }

    /**
     * App caches plus the log, big and apk files in shared storage; the given size is returned
     * when nothing is found.
     */
    fun getGarbageSize(context: Context, totalSize: Long): Long {
        val files = scanFiles().values.sumOf { list -> list.sumOf { it.size } }
        val sum = getCacheSize(context, 0L) + files
        return if (sum > 0) sum else totalSize
    }

    fun estimateCleanSize(context: Context, totalSize: Long): Long = getGarbageSize(context, totalSize)

    fun getJunkCleanSize(context: Context, totalSize: Int): Long = getGarbageSize(context, totalSize.toLong())

    /**
     * Deletes each path (files and folders) and emits the bytes freed per path.
     */
    fun cleanApps(paths: ArrayList<String>): Observable<Map<String, Long>> {
        return Observable.fromCallable {
            val freed = LinkedHashMap<String, Long>()
            for (path in paths) {
                val file = File(path)
                if (!file.exists()) continue
                val size = sizeOf(file)
                file.deleteRecursively()
                freed[path] = size - sizeOf(file)
            }
            freed
        }
    }

    /**
     * Files in shared storage grouped as 0 = log files, 1 = big files, 2 = apk files.
     */
    fun getJunkFiles(context: Context): Observable<Map<Int, ArrayList<ChildModel>>> {
        return Observable.fromCallable { scanFiles() }
    }

    private fun scanFiles(): Map<Int, ArrayList<ChildModel>> {
        val groups = mapOf(0 to ArrayList<ChildModel>(), 1 to ArrayList<ChildModel>(), 2 to ArrayList<ChildModel>())
        val root = Environment.getExternalStorageDirectory()
        root?.walkTopDown()?.filter { it.isFile }?.forEach { file ->
            val size = file.length()
            val group = when {
                file.name.endsWith(".log", true) -> 0
                file.name.endsWith(".apk", true) -> 2
                size >= BIG_FILE_SIZE -> 1
                else -> return@forEach
            }
            groups[group]!!.add(ChildModel(null, file.name, file.path, size, formatSize(size), false))
        }
        return groups
    }

    internal fun sizeOf(file: File): Long =
        if (file.isFile) file.length() else file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
}
