/*
 * Drives periodic uploads of the event queue and the ad queue on a two-thread scheduled pool. Each
 * run skips while its queue's sent list is not empty. Otherwise it sends one report through the
 * single-item request, or all pending reports through the batch request. The request callback then
 * sets the queue's next state: success clears sent, and failure puts the sent reports back at the
 * front of pending. Each task checks only its own queue, and a successful event upload also
 * returns ad configuration, which is parsed and saved.
 */
package app.report

import android.text.TextUtils
import app.ad.config.AdConfigManager
import device.DeviceInfo
import app.log.LogUtils
import app.network.BaseRequest
import app.network.TextRequest
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 事件/广告上报调度器。
 * 事件队列每 1 秒、广告队列每 2 秒检查并上报一次：
 * 上报前先移入已发送队列，成功后清除，失败时放回待发送队列。
 */
class EventScheduler private constructor() {

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventScheduler() }
        val instance: EventScheduler by instanceHolder

        /**
         * Only switches the debug logging in both tasks; queue handling is the same either way.
         */
        var debugEnabled: Boolean = true

        /**
         * With scheduleWithFixedDelay the period counts from the end of one run to the start of
         * the next, so a slow run pushes the following one back instead of overlapping it.
         */
        private const val initialDelayMs      = 200
        private const val eventPeriodMs       = 1000
        private const val adInitialDelaySec   = 10
        private const val adPeriodSec         = 2
    }

    private val started = AtomicBoolean(false)
    private var executor: ScheduledExecutorService? = null

    fun start(repository: TextRequest) {
        // A second start while running returns here, so only one pool and one pair of tasks are
        // created per start.
        if (started.get()) return
        executor = Executors.newScheduledThreadPool(2)
        // The page that starts the uploads binds its own request to its lifecycle, which would end
        // them with the page: the uploads use a request of their own.
        val request = TextRequest()
        executor?.scheduleWithFixedDelay(
            EventUploadTask(request),
            initialDelayMs.toLong(), eventPeriodMs.toLong(), TimeUnit.MILLISECONDS
        )
        executor?.scheduleWithFixedDelay(
            AdUploadTask(request),
            adInitialDelaySec.toLong(), adPeriodSec.toLong(), TimeUnit.SECONDS
        )
        started.set(true)
    }

    fun stop() {
        if (!started.get()) return
        // shutdown lets a run already in progress finish, but under the pool's default policy no
        // further periodic run starts afterwards.
        executor?.let {
            if (!it.isShutdown) {
                it.shutdown()
                started.set(false)
            }
        }
    }

    /** 上报事件队列 */
    inner class EventUploadTask(private val repository: TextRequest) : Runnable {
        override fun run() {
            val queue = EventReportQueue.instance
            val sentSize = queue.getSentSize()
            if (sentSize > 0) return   // 有未确认的发送，本轮跳过

            val pendingSize = queue.size()
            if (pendingSize <= 0) return

            // A single pending report goes out alone: it is read with getFirst and encrypted, then
            // removeFirst moves it into sent before posting, so the sent check above holds off
            // later runs while it is in flight.
            if (pendingSize == 1) {
                val item = queue.getFirst() ?: return
                val body = DeviceInfo.instance.encryptJson(item)
                queue.removeFirst()
                repository.postEvent(body, object : BaseRequest.RequestCallback {
                    override fun onSuccess(ret: String?) {
                        queue.clearSent()
                        // A null or empty response only ends the upload; any other response is
                        // treated as ad configuration, parsed and then saved.
                        if (ret == null || TextUtils.isEmpty(ret)) return
                        AdConfigManager.instance.parseConfig(ret, false, true)
                        AdConfigManager.instance.saveConfig(ret)
                    }
                    override fun onError(ret: String?) {
                        // The failed report is the head of sent; addFirst puts it back ahead of
                        // anything queued meanwhile, so it goes first on the next run, and
                        // clearing sent lets that run proceed.
                        val failed = queue.getFirstSent() ?: return
                        queue.addFirst(failed)
                        queue.clearSent()
                    }
                    // Nothing changes here, so sent stays non-empty and the task keeps skipping.
                    override fun onDuplicateRequest(msg: String?, progress: Int) {}
                })
                return
            }

            // Two or more items go out as one list through postEvents; a single item uses
            // postEvent.
            // Everything moves to sent before the request, so the check above blocks new runs
            // until a callback fires. The body is read back from sent, so it holds exactly the
            // reports that a success clears.
            queue.movePendingToSent()
            val items = queue.getSentCopy()
            // If sent is empty after the move, no request is made.
            if (items.isNullOrEmpty()) return
            val body = DeviceInfo.instance.encryptJson(items)
            repository.postEvents(body, object : BaseRequest.RequestCallback {
                override fun onSuccess(ret: String?) {
                    if (debugEnabled) LogUtils.logDebug("User Event Upload success, ret: $ret")
                    queue.clearSent()
                    if (ret == null || TextUtils.isEmpty(ret)) return
                    AdConfigManager.instance.parseConfig(ret, false, true)
                    AdConfigManager.instance.saveConfig(ret)
                }
                override fun onError(ret: String?) {
                    if (debugEnabled) LogUtils.logError("User Event Upload failed, retry later.")
                    val b = queue.getSentCopy()
                    if (!b.isNullOrEmpty()) {
                        // The failed batch goes ahead of reports added meanwhile and keeps its
                        // order: sent [A,B] with pending [C] becomes pending [A,B,C] and an empty
                        // sent.
                        queue.prependAllPending(b)
                        queue.clearSent()
                    }
                }
                override fun onDuplicateRequest(msg: String?, progress: Int) {
                    if (debugEnabled) LogUtils.logDebug("User Event OnLoading: $msg Progress: $progress")
                }
            })
        }
    }

    /** 上报广告队列 */
    inner class AdUploadTask(private val repository: TextRequest) : Runnable {
        override fun run() {
            val queue = AdReportQueue.instance
            val sentSize = queue.getSentSize()
            // The same in-flight guard as for events, applied to the ad queue's own sent list.
            if (sentSize > 0) return

            val pendingSize = queue.size()
            if (pendingSize <= 0) return

            if (debugEnabled) LogUtils.logDebug("AdReport Need to upload, size: $pendingSize")

            if (pendingSize == 1) {
                val item = queue.getFirst() ?: run {
                    if (debugEnabled) LogUtils.logDebug("AdReport GetLast return null")
                    return
                }
                val body = DeviceInfo.instance.encryptJson(item)
                queue.removeFirst()
                // A single ad goes through postAd; batches go through postAds.
                repository.postAd(body, object : BaseRequest.RequestCallback {
                    override fun onSuccess(ret: String?) {
                        if (debugEnabled) LogUtils.logDebug("AdReport Upload success, size 1, Ret: $ret")
                        // Unlike events, a successful ad upload's response is only logged, not
                        // parsed as configuration.
                        queue.clearSent()
                    }
                    override fun onError(ret: String?) {
                        if (debugEnabled) LogUtils.logError("AdReport Upload failed, size 1, retry later.")
                        val b = queue.getFirstSent() ?: return
                        queue.addFirst(b)
                        queue.clearSent()
                    }
                    override fun onDuplicateRequest(msg: String?, progress: Int) {
                        if (debugEnabled) LogUtils.logDebug("AdReport OnLoading: $msg Progress: $progress")
                    }
                })
                return
            }

            // As for events: the body is what moved to sent.
            queue.movePendingToSent()
            val items = queue.getSentCopy()
            if (items.isNullOrEmpty()) return

            val body = DeviceInfo.instance.encryptJson(items)
            repository.postAds(body, object : BaseRequest.RequestCallback {
                override fun onSuccess(ret: String?) {
                    if (debugEnabled) LogUtils.logDebug("AdReport Upload success, ret: $ret")
                    queue.clearSent()
                }
                override fun onError(ret: String?) {
                    if (debugEnabled) LogUtils.logError("AdReport Upload failed, retry later.")
                    val b = queue.getSentCopy()
                    // If sent was emptied meanwhile, there is nothing to put back and sent is left
                    // as it is.
                    if (b.isNullOrEmpty()) return
                    queue.prependAllPending(b)
                    queue.clearSent()
                }
                override fun onDuplicateRequest(msg: String?, progress: Int) {
                    if (debugEnabled) LogUtils.logDebug("AdReport OnLoading: $msg Progress: $progress")
                }
            })
        }
    }
}
