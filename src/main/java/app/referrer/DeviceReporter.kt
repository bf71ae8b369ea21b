/*
 * Collects five snapshots into one DeviceReport on a worker thread and sends them as a single
 * event. start returns at once. report fills the fields in a fixed order: device, package, battery
 * and clock first, the referrer wait last, so the referrer's timeout counts toward the reported
 * duration. packageInfo is shared by readDevice and readPackage. A failure anywhere in report
 * drops the whole event and leaves only a log line. getInstance hands out one lazily built
 * reporter.
 */
package app.referrer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import app.config.NotificationCodes
import app.log.LogUtils
import app.report.ReportEvent
import device.model.AppPackageInfo
import device.model.BatteryStatus
import device.model.DeviceInfo
import device.model.ElapsedTimestamps
import device.model.InstallReferrer

/**
 * Reports this device when started (MyApplication, main process): the app's package, the device,
 * the battery, the clocks and the Google Play install referrer (awaited up to the given timeout),
 * as event 123 through ReportEvent, on a background thread.
 */
class DeviceReporter private constructor() {

    /** The payload of event 123, serialized by Gson under these field names. */
    class DeviceReport {
        /**
         * app and battery stay null when readPackage or readBattery find nothing; device and clock
         * are always set before the event is sent.
         */
        var device: DeviceInfo? = null
        var app: AppPackageInfo? = null
        var battery: BatteryStatus? = null
        var clock: ElapsedTimestamps? = null
        var referrer: InstallReferrer? = null
    }

    /**
     * Takes the application context so the worker thread does not hold on to an Activity or
     * Service passed in; each call starts another thread and sends another report.
     */
    fun start(context: Context, timeout: Long) {
        val appContext = context.applicationContext
        Thread({ report(appContext, timeout) }, "DeviceReporter").start()
    }

    private fun report(context: Context, timeout: Long) {
        // startT is elapsed realtime in ms; the event gets it as the start and the difference as
        // the duration, e.g. a start at 10_000 and a send at 12_500 give 2_500.
        val startT = SystemClock.elapsedRealtime()
        try {
            val report = DeviceReport()
            report.device = readDevice(context)
            report.app = readPackage(context)
            report.battery = readBattery(context)
            report.clock = readClock()
            report.referrer = InstallReferrerFetcher(context, "google").awaitReferrer(timeout)
            // Qualified because the simple name DeviceInfo here means the imported
            // device.model.DeviceInfo.
            val json = device.DeviceInfo.instance.toJson(report, false)
            ReportEvent.instance.reportEvent(
                123, json, NotificationCodes.resultSuccess,
                SystemClock.elapsedRealtime() - startT, startT
            )
        } catch (e: Exception) {
            // Only the message is logged, and it can be null; no event is sent.
            LogUtils.logError("DeviceReporter: " + e.message)
        }
    }

    private fun readDevice(context: Context): DeviceInfo {
        val info = DeviceInfo()
        info.androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        info.packageName = context.packageName
        info.appVersion = packageInfo(context)?.let {
            // longVersionCode exists from API 28; older devices give the int versionCode, and a
            // missing package gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
        } ?: 0L
        info.defaultUserAgent = System.getProperty("http.agent")
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // When several home apps exist and none is the default, the resolved activity can be the
        // system chooser, so this is not always a launcher's package.
        info.defaultLauncher = context.packageManager
            .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
        return info
    }

    private fun readPackage(context: Context): AppPackageInfo? {
        val pi = packageInfo(context) ?: return null
        val info = AppPackageInfo()
        info.packageName = pi.packageName
        info.versionCode = pi.versionCode
        info.versionName = pi.versionName
        info.firstInstallTime = pi.firstInstallTime
        info.lastUpdateTime = pi.lastUpdateTime
        info.flags = pi.applicationInfo?.flags ?: 0
        // null when no installer is recorded for the package, e.g. for an app installed over adb.
        info.installer = context.packageManager.getInstallerPackageName(context.packageName)
        return info
    }

    private fun readBattery(context: Context): BatteryStatus? {
        // The sticky battery broadcast; no receiver is registered.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        val status = BatteryStatus()
        status.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        status.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        status.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
        status.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
        status.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
        status.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // -1 marks any missing extra; level over scale is the charge, e.g. 45 of 100 is 45%.
        status.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        return status
    }

    private fun readClock(): ElapsedTimestamps {
        val clock = ElapsedTimestamps()
        clock.timestamp = System.currentTimeMillis()
        clock.systemElapsedRealTime = SystemClock.elapsedRealtime()
        // Milliseconds this process has run, e.g. 500_000 minus a process start at 480_000 gives
        // 20_000.
        clock.processElapsedRealTime = clock.systemElapsedRealTime - Process.getStartElapsedRealtime()
        return clock
    }

    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        private val instanceHolder: DeviceReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceReporter() }

        fun getInstance(): DeviceReporter = instanceHolder
    }
}
