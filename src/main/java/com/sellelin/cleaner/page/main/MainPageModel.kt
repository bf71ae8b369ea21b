/*
 * ViewModel for the main page that samples device memory and storage on a timer and posts each
 * reading as a MemoryEvent over EventBus, and makes preference-backed decisions for the page, such
 * as the one-hour "recently cleaned" window and the VPN tip shown once per app version and then
 * again every five days. Call loadData or startStatsTimer to begin sampling, and stopStatsTimer to
 * end it; a later start then creates a fresh timer. It also hands several checks to TipRedDotTool
 * and DeviceStats, builds status colors and a rotation animator, and reports cleaner usage.
 */
package com.sellelin.cleaner.page.main

import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.TextRequest
import app.dialog.VpnTipDialog
import app.config.NotificationCodes
import device.DeviceInfo
import app.clean.event.MemoryEvent
import app.report.ReportEvent
import app.cleaner.manager.DeviceStats
import app.notification.TipRedDotTool
import app.log.AppVersionUtils
import app.log.LogUtils
import app.log.PrefsUtils
import app.core.common.util.media.MediaStoreUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainPageModel(application: Application) : BaseViewModel<TextRequest>(application) {
    /**
     * Non-null while sampling is scheduled; scheduleStatsTimer uses it to avoid starting a second
     * timer.
     */
    private var statsTimer: Timer? = null

    /**
     * Sums file lengths recursively. A path that is not a directory, or one whose listing fails,
     * counts as 0, and entries that are neither files nor directories are skipped. For example, a
     * 100-byte file plus a subfolder holding a 50-byte file gives 150.
     */
    private fun computeDirSize(dir: File): Long {
        return if (!dir.isDirectory) {
            0L
        } else {
            LogUtils.logDebug("-->> ${dir.path}, usableSpace: ${dir.usableSpace}, isHidden: ${dir.isHidden}, canRead: ${dir.canRead()}")
            // listFiles returns null when the directory cannot be listed, so that subtree
            // contributes 0 instead of failing.
            val files = dir.listFiles() ?: return 0L
            var size = 0L
            for (file in files) {
                val fileSize = if (file.isFile) {
                    file.length()
                } else if (file.isDirectory) {
                    computeDirSize(file)
                } else {
                    continue
                }
                size += fileSize
            }
            size
        }
    }


    /**
     * Runs the MediaStore query on the IO dispatcher and only logs each returned name; nothing is
     * kept or returned.
     */
    private fun scanMediaStore(context: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val cr = context.contentResolver
                val allMedia = MediaStoreUtils.queryMediaUris(cr)
                for ((name, entry) in allMedia) {
                    LogUtils.logDebug("Name: $name")
                }
            }
        }
    }

    /**
     * Directories and missing paths report 0, because only regular files have a meaningful length
     * here.
     */
    private fun fileSize(f: File): Long {
        return if (f.isFile) f.length() else 0L
    }


    /**
     * Calls made while a timer already exists return at once. The task fires immediately and then
     * every 30 seconds on the timer's own background thread, not the main thread.
     */
    private fun scheduleStatsTimer(context: Context) {
        if (statsTimer != null) {
            return
        }
        statsTimer = Timer("", false)
        statsTimer?.scheduleAtFixedRate(object :TimerTask() {
            override fun run() {
                val memory = DeviceStats.instance.getMemoryInfo(context)
                val storage = DeviceStats.instance.getStorageInfo()
                // Each Pair is split into the event's fields, with first converted to Long and
                // second to Int, for memory and for storage.
                EventBus.getDefault().post(
                    MemoryEvent(memory.first.toLong(), memory.second.toInt(),
                        storage.first.toLong(), storage.second.toInt())
                )
            }
        }, 0L, 30_000L)
    }

    private fun logStorageInfo(context: Context) {
        LogUtils.logDebug("Build.VERSION.SDK_INT: ${Build.VERSION.SDK_INT}")
        // Only API 28 and lower log these paths, and only when external storage is mounted.
        if (Build.VERSION.SDK_INT <= 28) {
            val externalIsAvailable =
                android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
            if (externalIsAvailable) {
                val extSD = Environment.getExternalStorageDirectory()
                val internalPath = context.getExternalFilesDir(null)
                LogUtils.logDebug("Environment.getExternalStorageDirectory(): ${extSD}")
                LogUtils.logDebug("getExternalFilesDir(null): $internalPath")
                val externalCacheDir = context.externalCacheDir?.path
                LogUtils.logDebug("externalCacheDir?.path: $externalCacheDir")
                LogUtils.logDebug("externalCacheDirs.size: ${context.externalCacheDirs.size}")
            }
        }
    }

    private fun logCacheDirs(context: Context) {
        var cacheDirFromContext = context.cacheDir.path
        var externalCacheDirFromContext: String? = context.externalCacheDir?.path
        LogUtils.logDebug("-->> cacheDir: $cacheDirFromContext, externalCacheDir: $externalCacheDirFromContext")
        // Swaps this app's package name in its external cache path for the gallery package name,
        // which points the probe at that app's cache directory.
        externalCacheDirFromContext = externalCacheDirFromContext!!.replace(context.packageName, "com.coloros.gallery3d")
        var file = File(externalCacheDirFromContext)
        if (file.exists()) {
            var dirLen = computeDirSize(file)
            LogUtils.logDebug("-->> com.coloros.gallery3d: ${file.path}, Length: ${file.length()}, DirSize: $dirLen")
        } else {
            LogUtils.logDebug("-->> com.coloros.gallery3d: false")
        }
        // fileSize returns 0 when imgcache.0 is missing, so that case logs 0 rather than failing.
        file = File("$externalCacheDirFromContext/imgcache.0")
        var fileLen = fileSize(file)
        LogUtils.logDebug("-->> ${file.path}, fetchFileSize: $fileLen")
    }

    /**
     * A stored time of 0 means never cleaned. Otherwise the result is true within 3,600,000 ms
     * (one hour); a clean 30 minutes ago gives 1,800,000, which is true.
     */
    fun isCleanedRecently(): Boolean {
        val lastCleanedTime = PrefsUtils.get("clean_ad_t", 0L) as Long
        val nDurationT = System.currentTimeMillis() - lastCleanedTime
        return lastCleanedTime > 0 && nDurationT < 3600000
    }

    fun shouldShowAd(event: MemoryEvent): Boolean {
        // A usage of exactly 50 percent still counts as good. Memory at 50% and storage at 40%
        // returns true, while memory at 51% returns true only if a clean happened in the last
        // hour.
        val memoryGood = event.memoryPercent <= 50
        val storageGood = event.storageSize > Integer.MIN_VALUE && event.storagePercent <= 50
        return (isCleanedRecently() || (memoryGood && storageGood))
    }

    /**
     * The VPN and proxy checks hand the context to TipRedDotTool and return its answer unchanged.
     */
    fun isVpnRunning(context: Context): Boolean {
        return TipRedDotTool.instance.isVpnRunning(context)
    }

    fun isVpnEnabled(context: Context): Boolean {
        return TipRedDotTool.instance.isVpnEnabled(context)
    }

    fun isProxyRunning(context: Context): Boolean {
        return TipRedDotTool.instance.isProxyRunning(context)
    }


    /**
     * The activity argument is not used; only ensureRequest runs.
     */
    fun initialize(activity: MainActivity) {
        ensureRequest()
    }

    /** Starts posting MemoryEvent with the device's memory and storage use. */
    fun loadData() {
        startStatsTimer(getApplication())
    }

    /** Auto start (VPN tip or automatic clean) when junk was not cleaned within the hour. */
    fun isAutoStartEnabled(): Boolean = TipRedDotTool.instance.needShowClean(getApplication(), true)

    /**
     * The boost, CPU and battery checks each pass true as the second argument to the matching
     * TipRedDotTool check.
     */
    fun needPhoneBoost(context: Context): Boolean = TipRedDotTool.instance.needShowBoost(context, true)

    fun needCpuCool(context: Context): Boolean = TipRedDotTool.instance.needShowCpu(context, true)

    fun needBatterySave(context: Context): Boolean = TipRedDotTool.instance.needShowBattery(context, true)

    fun startStatsTimer(context: Context) {
        scheduleStatsTimer(context)
    }

    fun stopStatsTimer() {
        statsTimer?.cancel()
        // Cleared so that a later start builds a new timer instead of returning early.
        statsTimer = null
    }

    fun estimateCleanSize(context: Context, totalSize: Long): Long {
        return DeviceStats.instance.estimateCleanSize(context, totalSize)
    }

    /**
     * The read runs on IO, so postValue is required rather than setValue. Because it uses
     * viewModelScope, the work is cancelled when the ViewModel is cleared.
     */
    fun loadStatsLive(liveData: MutableLiveData<Pair<Long, Int>>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val stats = DeviceStats.instance.getStorageInfo()
                liveData.postValue(stats)
            }
        }
    }

    /**
     * The flag defaults to true, so each new version code shows the tip once. After that it shows
     * again only when more than 432,000,000 ms (five days) have passed; a tip shown four days ago
     * returns false.
     */
    fun shouldShowVpnTip(): Boolean {
        val verCode = AppVersionUtils.getVersionCode()
        val key = "tip_conn_vpn_" + verCode
        val tipConnVpn = PrefsUtils.get(key, true) as Boolean
        if (tipConnVpn) {
            return true
        }
        val tipConnVpnPre = PrefsUtils.get("tip_conn_vpn_pre_t_$verCode", 0L) as Long
        return System.currentTimeMillis() - tipConnVpnPre > 1000L * 3600 * 24 * 5
    }

    /**
     * Both keys include the version code, so a new version starts with no stored state.
     */
    fun markVpnTipShown() {
        val verCode = AppVersionUtils.getVersionCode()
        val key = "tip_conn_vpn_" + verCode
        PrefsUtils.put(key, false)
        PrefsUtils.put("tip_conn_vpn_pre_t_$verCode", System.currentTimeMillis())
    }

    fun showVpnTipDialog(context: MainActivity, continueCallback: VpnTipDialog.VpnContinueCallback) {
        // The tip is marked as shown before the dialog opens, so shouldShowVpnTip returns false
        // for the next five days even if the dialog is dismissed.
        markVpnTipShown()
        VpnTipDialog.getInstanceHolder().showTip(
            context,
            context.getString(R.string.tip_conn_vpn_title),
            context.getString(R.string.tip_conn_vpn_content),
            continueCallback
        )
    }

    /**
     * Returns the good or bad status colors, keyed by "color" and "colorDark".
     */
    fun getStatusColors(context: Context, isGoodStatus: Boolean): Map<String, Int> {
        val goodColor = context.getColor(R.color.goodColor)
        val goodColorDark = context.getColor(R.color.goodColorDark)
        val badColor = context.getColor(R.color.badColor)
        val badColorDark = context.getColor(R.color.badColorDark)
        return mapOf(
            "color" to (if (isGoodStatus) goodColor else badColor),
            "colorDark" to (if (isGoodStatus) goodColorDark else badColorDark)
        )
    }

    // ------ Animation helper ------
    fun startRotateAnimation(imageView: ImageView, direction: Boolean, duration: Long): ObjectAnimator? {
        // true rotates clockwise through 360 degrees and false counter-clockwise. A linear
        // interpolator with infinite repeat keeps the speed constant. The animator is returned
        // unstarted, so the caller must call start and later cancel it.
        val deg = if (direction) 360f else -360f
        val anim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, deg)
        anim?.duration = duration
        anim?.interpolator = LinearInterpolator()
        anim?.repeatCount = ObjectAnimator.INFINITE
        return anim
    }

    // ------ Analytics ------
    fun reportCleanerUsage() {
        val st = PrefsUtils.get("cleaner_st", 0L) as Long
        val et = PrefsUtils.get("cleaner_et", 0L) as Long
        // The report is sent only when both start and end timestamps have been stored. The
        // duration is et - st, so st=1000 and et=4000 report 3000, with st sent as the start time.
        if (st > 0 && et > 0) {
            val info = DeviceInfo.instance.buildUserInfo()
            val json = DeviceInfo.instance.toJson(info, false)

            ReportEvent.getInstance().reportEvent(
                120, json, NotificationCodes.resultSuccess, et - st, st
            )
        }
    }
}
