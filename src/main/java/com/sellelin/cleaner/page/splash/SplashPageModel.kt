/*
 * Loads the ad configuration once per model instance, from a cached file when it exists or else
 * from the bundled asset, and hands the text to AdConfigManager. It also sends reporting events
 * and counts splash showings in PrefsUtils. The count lets a Facebook event be logged once, on the
 * third calendar day after the first showing.
 */
package com.sellelin.cleaner.page.splash

import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.ad.config.AdConfigManager
import app.config.NotificationCodes
import app.facebook.FacebookEventManager
import app.log.FileUtils
import app.log.LogUtils
import app.log.PrefsUtils
import app.network.TextRequest
import app.report.EventScheduler
import app.report.ReportEvent
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.base.MyApplication
import device.DeviceInfo
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class SplashPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    /**
     * Set before loading starts, so a failed load is not retried by later calls on this instance.
     */
    private val adConfigLoaded = AtomicBoolean(false)

    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it with the platform default
     * charset. An IOException leaves the text null, so nothing is parsed, while a null name throws
     * a NullPointerException that the IOException handler does not catch.
     */
    fun loadAssetConfig(assetsName: String?, needEncrypt: Boolean) {
        val assetManager = MyApplication.getInstance().assets
        var stream: InputStream? = null
        var memoryStream: ByteArrayOutputStream? = null
        var configStr: String? = null

        try {
            stream = assetManager.open(assetsName!!)
            memoryStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var length: Int

            while (stream.read(buffer).also { length = it } != -1) {
                memoryStream.write(buffer, 0, length)
            }
            configStr = memoryStream.toString()

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
                memoryStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Empty or unreadable content returns here, so parseConfig never receives empty text.
        if (configStr.isNullOrEmpty()) return
        AdConfigManager.getInstance().parseConfig(configStr, true, needEncrypt)
    }

    fun reportCleanDuration(){
        // The start time comes from cleaner_st and falls back to 0 if it was never stored;
        // cleaner_et is stamped on the same boot-relative clock.
        val st = PrefsUtils.get("cleaner_st", 0L) as Long
        PrefsUtils.put("cleaner_et", SystemClock.elapsedRealtime())
        val deviceInfo = DeviceInfo.instance.buildUserInfo(true)
        val json = DeviceInfo.instance.toJson(deviceInfo, false)
        ReportEvent.getInstance().reportEvent(
            120,
            json,
            NotificationCodes.resultStart,
            0,
            st)
    }

    /**
     * 读取本地缓存的广告配置文件并解析。
     */
    fun loadConfigFile(fileName: String?) {
        // 尝试从本地磁盘读取配置
        val configStr = FileUtils.instance.readFile(fileName)
        if (configStr.isNullOrEmpty()) return
        AdConfigManager.getInstance().parseConfig(configStr, true, true)
    }

    /**
     * 将请求对象交给事件调度器启动
     */
    fun reportAdConfig() {
        EventScheduler.instance.start(request)
    }

    /**
     * 加载广告配置
     */
    fun loadAdConfig() {
        // compareAndSet lets exactly one call go on, even across threads; every later call logs
        // and returns.
        if (!adConfigLoaded.compareAndSet(false, true)) {
            LogUtils.logDebug("has load ad config")
            return
        }
        val file = File(MyApplication.getInstance().getFilesDir().getPath(), "default.config")
        // If the file exists it is parsed and the asset is ignored; otherwise the asset is parsed
        // first and then copied under the same name this check looks for.
        if (file.exists()) {
            loadConfigFile("default.config")
            return
        } else {
            // 从 Assets 读取默认配置 (首次运行)
            this.loadAssetConfig("default.config", true)
            // 将默认配置写入文件系统作为缓存
            FileUtils.instance.copyAssetToFile("default.config", "default.config")
        }

    }

    fun attachActivity(activity: SplashActivity) {
    }

    val adSlotId: Int get() {
        return 309
    }

    /**
     * 处理闪屏展示逻辑，用于统计和触发 Facebook 事件。
     * 逻辑：
     * 1. 记录每次闪屏展示次数。
     * 2. 首次展示时记录时间戳。
     * 3. 非首次展示时，若今天正好是首次展示日期后的第 3 天，且该事件未触发过，则触发 Facebook 事件并记录。
     */
    fun onSplashShown(context: Context) {
        // 1. 记录事件次数
        val no = PrefsUtils.get("cleaner_s_no", 0) as Int
        LogUtils.logDebug("SplashNo: " + no)
        PrefsUtils.put("cleaner_s_no", no+1)
        // A count of 0 marks the first showing, so only the wall-clock time is stored and the
        // third-day check waits for a later showing.
        if (no == 0) {
            PrefsUtils.put("cleaner_s1_t", System.currentTimeMillis())
        } else {
            // 2. 非首次展示时，判断与首次展示的日期间隔
            val done  = PrefsUtils.get("cleaner_fb_3day", false) as Boolean
            LogUtils.logDebug("Fb 3day: " + done)
            // Once set, this flag stops every later check, so the event is logged at most once
            // while preferences persist.
            if (done == true) return

            val st = PrefsUtils.get("cleaner_s1_t", 0L) as Long
            if (st <= 0) return

            // The date is rebuilt from its formatted parts, so s1Calendar keeps the current time
            // of day; that does not matter, because only year, month and day are compared.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sTime = format.format(st)
            LogUtils.logDebug("SplashT: " + sTime)

            val arr = sTime.split("-")
            if(arr.size!=3) return
            // 解析首次展示的日期
            val firstYear = arr[0].toInt()
            val firstMonth = arr[1].toInt()
            val firstDay = arr[2].toInt()

            // 记录首次事件的原始日期 (作为起始日)
            val s1Calendar = Calendar.getInstance()
            s1Calendar.set(Calendar.YEAR, firstYear)
            s1Calendar.set(Calendar.MONTH, firstMonth - 1) // 月份从0开始
            s1Calendar.set(Calendar.DAY_OF_MONTH, firstDay)

            val todayCalendar = Calendar.getInstance()
            val todayYear = todayCalendar.get(Calendar.YEAR)
            val todayMonth = todayCalendar.get(Calendar.MONTH) + 1 // 将返回的月份 +1
            val todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH)

            var thirdDayCalendar = Calendar.getInstance()
            // Adding days rolls over month and year: a first showing on the 30th of a 31-day month
            // gives the 2nd of the next month.
            thirdDayCalendar.timeInMillis = s1Calendar.timeInMillis
            // 在首次事件的原始日期上增加 3 天
            thirdDayCalendar.add(Calendar.DAY_OF_MONTH, 3)

            val thirdDayYear = thirdDayCalendar.get(Calendar.YEAR)
            val thirdDayMonth = thirdDayCalendar.get(Calendar.MONTH) + 1 // 将返回的月份 +1
            val thirdDayDay = thirdDayCalendar.get(Calendar.DAY_OF_MONTH)

            // Only that exact day matches, so a showing on day 2 or day 4 does nothing, and if no
            // splash appears on day 3 the event never fires.
            if (todayYear == thirdDayYear && todayMonth == thirdDayMonth && todayDay == thirdDayDay){
                FacebookEventManager.instance.logSubscribe(context)
                PrefsUtils.put("cleaner_fb_3day", true)
            }
        }
    }

    fun reportSplashEvent(){
        ReportEvent.getInstance().reportEvent(
            122,
            "",
            NotificationCodes.resultSuccess,
            0,
            SystemClock.elapsedRealtime()
        )
    }
}
