/*
 * Shared view model for the base screens: it holds a network request tied to the screen's
 * RxLifecycle transformer and drives ads through handlers from AdsFactoryImpl. loadAd loads the
 * cached handler for a placement, and also the default handler when its class differs, while
 * showAd displays the cached handler and on close calls the caller back and may reload. Load,
 * impression, click and close callbacks report to ReportEvent only when isConfigValid accepts the
 * AdLoadConfig, which is what makes the non-null assertions on impressionId hold.
 */
package com.sellelin.cleaner.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import app.ad.config.AdHandler
import app.ad.config.AdsFactoryImpl
import app.ad.listener.AdInteractionListener
import app.ad.listener.AdLoadListener
import app.config.NotificationCodes
import app.log.LogUtils
import app.network.BaseRequest
import app.network.TextRequest
import app.report.ReportEvent
import com.sellelin.cleaner.ad.model.AdLoadConfig
import com.trello.rxlifecycle3.LifecycleTransformer

/**
 * request starts as a TextRequest whatever T is; the cast is unchecked.
 */
open class BaseViewModel<T : BaseRequest?>(application: Application) : AndroidViewModel(application) {

    /**
     * Handed to the first request in init; nothing else in this class reads or changes it.
     */
    private val inFlightKeys = ArrayList<String>()

    /**
     * A var so ensureRequest can put a new TextRequest back if it has been set to null.
     */
    var request: T = TextRequest() as T

    init {
        if (request != null) {
            // The request receives this view model's own private list as its in-flight key list.
            request?.setInFlightKeys(inFlightKeys)
        }
    }

    /**
     * Accepts a config only if it is non-null, belongs to the same placement, has positive start
     * and load times and has a non-empty impression id; for example placement 5 with startLoadT
     * 1000 and loadedT 0 is rejected.
     */
    private fun isConfigValid(adLoadConfig: AdLoadConfig?, placementId: Int): Boolean {
        adLoadConfig?.let {
            if (it.placementId != placementId)
                return false

            if (it.startLoadT <= 0 || it.loadedT <= 0)
                return false

            if (TextUtils.isEmpty(it.impressionId))
                return false
            return true
        } ?: return false
    }

    fun ensureRequest() {
        if (request == null) {
            request = TextRequest() as T
        }
    }

    fun loadAd(context: Context, placementId: Int) {
        val adsFactory = AdsFactoryImpl.instance
        // Without a cached handler the method stops here, so the default handler below is not
        // loaded either.
        val ad: AdHandler? = adsFactory.getCachedHandler(placementId)
        if (ad == null) {
            LogUtils.logDebug("$placementId, null")
            return
        }
        ad.load(context, placementId, object : AdLoadListener {
            override fun onAdLoaded(pid: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$pid, onAdLoaded, adLoadConfig: " + adLoadConfig?.toString())
                adLoadConfig?.let {
                    // This return leaves onAdLoaded itself, because let is inline and its lambda
                    // sits inside the override.
                    if (!isConfigValid(adLoadConfig, pid)) {
                        return
                    }
                    LogUtils.logDebug("$pid, Load diff: " + (adLoadConfig.loadedT - adLoadConfig.startLoadT))
                    // Two reports share the impression id: code 100 with the start time and code
                    // 101 with the load time.
                    ReportEvent.getInstance().reportAd(
                        pid, 100,
                        adLoadConfig.impressionId!!, adLoadConfig.startLoadT
                    )
                    ReportEvent.getInstance().reportAd(
                        pid, 101,
                        adLoadConfig.impressionId!!, adLoadConfig.loadedT
                    )
                }
            }

            override fun onAdFailedToLoad(pid: Int, error: String, adLoadConfig: AdLoadConfig?) {

            }
        })

        // The default handler is loaded with no listener, so its loads produce no reports.
        val adOther: AdHandler? = adsFactory.getDefaultHandler(placementId)
        if (adOther == null) {
            LogUtils.logDebug("$placementId, other null")
            return
        }

        LogUtils.logDebug("ad.name: " + ad.javaClass.name)
        LogUtils.logDebug("adOther.name: " + adOther.javaClass.name)
        // Handlers are compared by class name: if the cached and default handlers are of one class
        // the placement is loaded only once; if they differ, both load.
        if (ad.javaClass.name == adOther.javaClass.name) {
            return
        }
        adOther.load(context, placementId, null)
    }

    /**
     * True whenever a cached handler exists, whether or not an ad is loaded; isReady asks the
     * handler itself.
     */
    fun hasConfig(placementId: Int): Boolean {
        val handler = AdsFactoryImpl.instance.getCachedHandler(placementId)
        return handler != null
    }

    public override fun onCleared() {
        super.onCleared()
    }

    fun isReady(placementId: Int): Boolean {
        val handler = AdsFactoryImpl.instance.getCachedHandler(placementId)
        if (handler == null) {
            LogUtils.logError("$placementId, no config")
            return false
        }
        return handler.isReady(placementId)
    }

    /**
     * Called by the base activity and fragment right after creating the view model; with a null
     * request the transformer is dropped.
     */
    fun bindToLifecycle(transformer: LifecycleTransformer<Any>?) {
        if (request == null) {
            return
        }
        request?.setResultWrapper(transformer)
    }

    fun showAd(
        activity: Activity,
        placementId: Int,
        callback: CompletionCallback,
        reloadOnAutoClose: Boolean = true,
        reloadOnClose: Boolean = true
    ) {
        // With no cached handler the callback still fires at once, so the caller's flow continues
        // without an ad.
        val handler = AdsFactoryImpl.instance.getCachedHandler(placementId)
        if (handler == null) {
            LogUtils.logError("$placementId, no config")
            callback.onDone()
            return
        }
        handler.show(activity, placementId, object : AdInteractionListener {
            override fun onAdClosed(
                pid: Int, isAutoClose: Boolean, earnedReward: Boolean,
                adLoadConfig: AdLoadConfig?
            ) {
                LogUtils.logDebug("$pid, close, auto: $isAutoClose")
                // Auto-close starts the reload before onDone and sends no close report; a user
                // close calls onDone first, then reloads, then reports adClose for a valid config.
                if (isAutoClose) {
                    if (reloadOnAutoClose) {
                        loadAd(activity, pid)
                    }
                    callback.onDone()
                } else {
                    callback.onDone()
                    if (reloadOnClose) {
                        loadAd(activity, pid)
                    }
                    adLoadConfig?.let {
                        if (!isConfigValid(adLoadConfig, pid)) {
                            return
                        }
                        ReportEvent.getInstance().reportAdNow(
                            pid,
                            NotificationCodes.adClose, adLoadConfig.impressionId!!
                        )
                    }
                }
            }

            override fun onAdClicked(pid: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$pid, click")
                adLoadConfig?.let {
                    if (!isConfigValid(adLoadConfig, pid)) {
                        return
                    }
                    ReportEvent.getInstance()
                        .reportAdNow(
                            pid, NotificationCodes.adClick,
                            adLoadConfig.impressionId!!
                        )
                }
            }

            override fun onAdImpression(pid: Int, adLoadConfig: AdLoadConfig?) {
                LogUtils.logDebug("$pid, onAdImpression, adLoadConfig: " + adLoadConfig?.toString())
                adLoadConfig?.let {
                    if (!isConfigValid(adLoadConfig, pid)) {
                        return
                    }
                    ReportEvent.getInstance().reportAdNow(
                        pid,
                        NotificationCodes.adImpression,
                        adLoadConfig.impressionId!!
                    )
                }
            }
        })
    }

    /**
     * Invoked once per close from showAd, or straight away when the placement has no cached
     * handler.
     */
    interface CompletionCallback {
        fun onDone()
    }
}
