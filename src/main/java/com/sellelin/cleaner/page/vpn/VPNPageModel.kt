/*
 * Backs the VPN screens. It measures latency on a background thread and reports start and result
 * events through reportEvent. It also picks flag images, progress texts and source ids, compares a
 * chosen region with a server, and builds spinning animators. Slot 309 is reloaded only when a
 * cached handler exists.
 */
package com.sellelin.cleaner.page.vpn

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.ad.config.AdsFactoryImpl
import app.config.NotificationCodes
import app.log.LogUtils
import app.network.TextRequest
import app.report.ReportEvent
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.base.MyApplication
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import vpn.core.ProxyServer
import vpn.core.ServerProfile

class VPNPageModel(application: Application)  : BaseViewModel<TextRequest>(application){

    /** The VPN flow has ended: the interstitial 309 is loaded afresh for the next screens. */
    fun onVpnFinished(activity: Activity) {
        showInterstitialAd(activity)
    }

    /**
     * Clamps only the upper end: for a 3-item array, index 1 gives item 1 and index 7 gives item
     * 2. The array must be non-empty and the index non-negative.
     */
    fun getClampedItem(array: Array<String>, index: Int): String {
        return array[if (index >= array.size - 1) array.size - 1 else index]
    }

    /**
     * The start event is sent at once on the calling thread; the blocking request runs on a new
     * thread and reports with the same startTime.
     */
    fun startLatencyTest(address: String?){
        val startTime = SystemClock.elapsedRealtime()
        this.reportEvent(
            121,
            address ?: "",
            NotificationCodes.resultStart,
            0,
            startTime
        )
        val thread = Thread {
            // The latency.url setting (a system property) points runs and tests at another host.
            pingAndReport(System.getProperty("latency.url", "https://www.google.com/"), address, startTime)
        }
        thread.start()
    }

    private fun pingAndReport(url: String, address: String?, startTime: Long) {
        val ms = measureLatency(url, 5000)
        // Any time over 10000 ms, including the Long.MAX_VALUE used for errors, is reported as
        // failure; 250 ms gives success with takeup 250.
        val code = if (ms > 10000) NotificationCodes.resultFailure else NotificationCodes.resultSuccess
        reportEvent(121, address?:"", code, ms, startTime)
    }

    /**
     * 测量网络延迟
     */
    private fun measureLatency(urlStr: String, timeoutMs: Int): Long {
        var urlConnection: HttpsURLConnection? = null
        try {
            val url = URL(urlStr)
            // An http URL fails this cast, and the catch turns that into Long.MAX_VALUE.
            urlConnection = url.openConnection() as HttpsURLConnection
            // Redirects are not followed, so a 3xx status counts as a failed probe.
            urlConnection.instanceFollowRedirects = false
            urlConnection.setRequestProperty("Connection", "close")
            urlConnection.defaultUseCaches = false
            urlConnection.connectTimeout = timeoutMs

            // responseCode performs the connect and waits for the status, so the measured time
            // covers connection setup and the first response.
            val startTime = SystemClock.elapsedRealtime()
            val responseCode = urlConnection.responseCode

            if (responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE ||
                responseCode == HttpURLConnection.HTTP_NO_CONTENT) {

                val endTime = SystemClock.elapsedRealtime()
                return endTime - startTime
            } else {
                return Long.MAX_VALUE // 响应异常返回最大值
            }
        } catch (e: Exception) {
            LogUtils.logError("Ping Failed: " + e.message)
            return Long.MAX_VALUE
        } finally {
            try {
                urlConnection?.disconnect()
            } catch (e: Exception) {
                // 忽略断开连接时的异常
            }
        }
    }

    fun getFlagResId(geo: String?): Int {
        if (geo != null && geo.isNotEmpty()) {
            // Lower-casing with Locale.ROOT maps "US" to flag_us whatever the device language;
            // getIdentifier returns 0 when no such mipmap exists.
            val resName = "flag_" + geo.lowercase(Locale.ROOT)
            val resId = MyApplication.getInstance().resources.getIdentifier(
                resName,
                "mipmap",
                MyApplication.getInstance().packageName
            )
            if (resId != 0) return resId
        }
        return R.mipmap.flag_default
    }


    /**
     * 上报事件
     */
    fun reportEvent(
        eventId: Int,
        msg: String,
        result: Int,
        takeup: Long,
        startT: Long
    ) {
        ReportEvent.getInstance().reportEvent(eventId, msg, result, takeup, startT)
    }

    /**
     * 根据进度生成连接中的文案及其对应下标
     */
    fun getConnectingText(array: Array<String>, index: Int): Pair<Int, String> {
        // Each text spans six ticks and the last text repeats: index 7 gives group 1 and one dot
        // (7 % 6 % 3 = 1), while index 9 gives three dots.
        var group = (index / 6)
        var safeIndex = if (group >= array.size - 1) array.size - 1 else group

        val baseText = array[safeIndex]

        val dotCount = (index % 6) % 3 // 1 -> ".", 2 -> "..", 0 -> "..."
        val dot = when (dotCount) {
            1 -> "."
            2 -> ".."
            else -> "..."
        }
        return Pair(safeIndex, "$baseText$dot")
    }

    /**
     * Returns without loading when no handler for 309 is cached; otherwise the old handler is
     * released before the new load.
     */
    fun showInterstitialAd(context: Context) {
        val adHandler = AdsFactoryImpl.instance.getCachedHandler(309)
        if (adHandler == null) return
        adHandler.release(309)
        loadAd(context, 309)
    }

    /**
     * 判断服务器区域与 VPN 服务器是否对应：
     * 两组字段均非空且分别相等时返回 true
     */
    fun isSameServer(serverRegion: ProxyServer?, vpnServer: ServerProfile?): Boolean {
        if (serverRegion == null || vpnServer == null) return false
        val regionCountry = serverRegion.countryName
        val regionCity = serverRegion.city
        val vpnCountry = vpnServer.countryName
        val vpnCity = vpnServer.city

        if (TextUtils.isEmpty(regionCountry) || TextUtils.isEmpty(regionCity) || TextUtils.isEmpty(vpnCountry) || TextUtils.isEmpty(vpnCity)) {
            return false
        }
        // The comparison is exact and case-sensitive.
        return regionCountry == vpnCountry && regionCity == vpnCity
    }

    /**
     * 创建无限循环的旋转动画，direction 决定旋转方向。
     */
    fun createRotateAnimator(imageView: ImageView, direction: Boolean, duration:Long): ObjectAnimator? {
        // true spins clockwise and false counter-clockwise; linear interpolation keeps the speed
        // even, and the caller must start and cancel the animator.
        val objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, if(direction) 360f else -360f)
        if(objectAnimator == null) return null
        objectAnimator.duration = duration
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        return objectAnimator
    }

    fun getVpnSourceId(vpnFromServerList: Boolean, fromGuide: Boolean): Int {
        // Server-list origin takes precedence over fromGuide.
        if(vpnFromServerList){
            return  103;
        }
        return if(fromGuide) 124 else 102
    }
}
