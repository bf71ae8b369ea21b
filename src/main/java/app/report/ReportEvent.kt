/*
 * Builds event and ad report records stamped with the device identity from DeviceInfo and appends
 * them to the pending list of the matching queue, where EventScheduler picks them up. Event
 * records are filtered by their duration, and ad click records are also passed to AdConfigManager.
 */
package app.report

import android.os.SystemClock
import app.ad.config.AdConfigManager
import device.DeviceInfo
import app.config.NotificationCodes
import com.sellelin.cleaner.model.VpnModels.AdReport
import com.sellelin.cleaner.model.VpnModels.EventReport

/**
 * 本地事件/广告上报入队。
 */
class ReportEvent private constructor() {

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReportEvent() }
        /**
         * Renaming the getter to instanceValue on the JVM keeps it from clashing with the
         * getInstance function below, which would have the same JVM signature.
         */
        @get:JvmName("instanceValue") val instance: ReportEvent by instanceHolder

        /** The same instance under the other names its callers use. */
        fun getInstance(): ReportEvent = instance
        fun get(): ReportEvent = instance

        private const val UPLOAD_MAX_TILL = (60 * 60 * 1000).toLong() // 60min
        private const val UPLOAD_MAX_IGNORE = (20 * 60 * 1000).toLong() // 20min
    }

    /** 上报广告事件，入 AdReportQueue。 */
    fun reportAd(
        placementId: Int,
        event: Int,
        impressionId: String,
        timestamp: Long
    ) {
        // A report without a positive timestamp is dropped and never queued.
        if (timestamp <= 0L) return
        val report = AdReport()
        val info = DeviceInfo.instance
        report.uuid = info.deviceId
        report.packageName = info.packageName
        report.versionCode = info.versionCode
        report.operatorCode = info.simOperator
        report.placementId = placementId
        report.impressionId = impressionId
        report.event = event
        report.timestamp = timestamp
        AdReportQueue.instance.addPending(report)
        if (event == NotificationCodes.AD_EVENT_CLICK) {
            AdConfigManager.instance.recordClick(placementId, event, impressionId)
        }
    }

    /** 上报广告事件（使用 SystemClock.elapsedRealtime() 作为时间）。*/
    fun reportAdNow(placementId: Int, event: Int, impressionId: String) {
        // elapsedRealtime counts milliseconds since boot, so this timestamp is relative to boot,
        // not wall-clock time.
        reportAd(placementId, event, impressionId, SystemClock.elapsedRealtime())
    }

    /** 生成上报数据项。*/
    fun reportEvent(eventId: Int, message: String?, result: Int, takeup: Long, startT: Long) {
        var t = takeup
        // Negative durations and those of 60 minutes or more are reset to 0 and kept; the rest of
        // 20 minutes or more are dropped. For example, 30 min is dropped, while 90 min and -5 are
        // both sent as 0.
        if (t < 0 || t >= UPLOAD_MAX_TILL) t = 0L
        if (UPLOAD_MAX_IGNORE <= t) return

        val report = EventReport()
        val info = DeviceInfo.instance
        report.uuid = info.deviceId
        report.packageName = info.packageName
        report.versionCode = info.versionCode
        report.operatorCode = info.simOperator
        report.timestamp = startT
        report.eventId = eventId
        report.result = result
        report.takeup = t
        report.message = message
        enqueueEvent(report)
    }

    /** 入队上报事件。*/
    fun enqueueEvent(report: EventReport) {
        // Repeats the duration check for callers that build an EventReport themselves; here a
        // duration of 60 minutes or more is not reset, so it is dropped as well.
        if (report.takeup < 0) report.takeup = 0L
        if (report.takeup >= UPLOAD_MAX_IGNORE) return
        EventReportQueue.instance.addPending(report)
        if (report.result == NotificationCodes.EVENT_RESULT_START) {
            AdConfigManager.instance.clearClick(3)
        }
    }
}
