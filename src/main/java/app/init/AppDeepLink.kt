/*
 * Runs a one-time check for a Facebook deferred app link and stores "FACEBOOK" as the Referrer
 * when a link arrives in time. start checks the FIRST_DEEP_LINK preference and records
 * startTimeMs. fetchDeferredLink then initializes the SDK, arms a timer and requests the link. The
 * request's callback measures elapsed time against timeoutMs before saveReferrer writes anything.
 * The shared instance is created lazily under a lock.
 */
package app.init

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.log.LogUtils
import app.log.PrefsUtils
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import java.util.concurrent.TimeUnit

/**
 * 应用深度链接
 *
 */
class AppDeepLink {

    /** 深度链接数据获取超时时间 **/
    private val timeoutMs = 5000
    /** 请求开始时间戳 */
    private var startTimeMs: Long = 0

    /**
     * 获取Facebook延迟深度链接
     */
    private fun fetchDeferredLink(context: Context) {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        scheduleTimeout()
        /**
         * 获取Facebook DeepLink / Deferred App Link
         */
        AppLinkData.fetchDeferredAppLinkData(context)
        {
            // The callback arrives asynchronously, so a link returned more than 5000 ms after
            // start is dropped; for example, a reply at 5200 ms elapsed is ignored.
            if (SystemClock.elapsedRealtime() - startTimeMs <= timeoutMs) {
                if (!TextUtils.isEmpty(it?.targetUri?.toString()))
                    saveReferrer("FACEBOOK")
            }
        }
    }

    /**
     * 处理来源信息
     */
    private fun saveReferrer(referrer: String) {
        var oldReferrer = PrefsUtils.get("Referrer", "") as String?
        if (!TextUtils.isEmpty(oldReferrer)) return
        PrefsUtils.put("Referrer", referrer)
    }

    /**
     * 获取Referrer超时检查
     */
    private fun scheduleTimeout() {
        // Fires once, timeoutMs after the fetch is issued, and runs checkReferrer on an io thread.
        Observable.timer(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .subscribe { checkReferrer(it) }
    }

    /**
     * 检查来源信息
     */
    private fun checkReferrer(it: Long?) {
        var referrer = PrefsUtils.get("Referrer", "") as String?
        if (!TextUtils.isEmpty(referrer)) {
        }
    }

    /**
     * 应用触发时执行
     */
    fun start(context: Context) {
        val isFirst = PrefsUtils.get("FIRST_DEEP_LINK", true) as Boolean
        if (!isFirst) return
        startTimeMs = SystemClock.elapsedRealtime()
        LogUtils.logDebug("DT Init: $startTimeMs")
        fetchDeferredLink(context)
        // The flag is cleared as soon as the asynchronous request is issued, not when it
        // completes, so a process that ends before the reply never asks again.
        PrefsUtils.put("FIRST_DEEP_LINK", false)
    }

    companion object {

        val instance: AppDeepLink by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppDeepLink()
        }
    }
}
