/*
 * Tracks every activity in the process and, when the app comes back to the foreground, may cover
 * the current screen with SplashActivity. Activity lifecycle callbacks add created activities to a
 * synchronized list, remove destroyed ones, and keep currentActivity pointed at the last started
 * or resumed one. The process ON_START observer reads that state and opens the splash screen only
 * when placement 309 is available. Neither path runs until register has been called with the
 * Application.
 */
package com.sellelin.cleaner.ad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ad.config.AdConfigManager
import app.log.LogUtils
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.adview.AppLovinInterstitialActivity
import com.applovin.sdk.AppLovinWebViewActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.sellelin.cleaner.page.admob.FullAdmobNativeAdActivity
import com.sellelin.cleaner.page.splash.SplashActivity
import java.util.Collections
import java.util.LinkedList

class AppOpenManager private constructor() : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    // 使用同步的list
    private val activityStack = Collections.synchronizedList(LinkedList<Activity>())
    /**
     * Set on start and resume; cleared only by onActivityDestroyed, using the class-name rule
     * there.
     */
    var currentActivity: Activity? = null
        private set
    /**
     * Class names of ad SDK screens; returning to the foreground on one of these never opens the
     * splash screen.
     */
    private val ignoredActivityNames = Collections.synchronizedList(LinkedList<String>())

    /**
     * Finishes each tracked activity, then empties the list, so the later onActivityDestroyed
     * removals find nothing to remove.
     */
    fun closeAllActivities() {
        activityStack ?: return
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }


    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so one instance is shared across threads.
         */
        private val instanceLazy: Lazy<AppOpenManager> = lazy { AppOpenManager() }

        val instance: AppOpenManager
            get() = instanceLazy.value
    }


    init {
        ignoredActivityNames.add(FullAdmobNativeAdActivity::class.java.name)
        ignoredActivityNames.add(AdActivity::class.java.name)
        ignoredActivityNames.add(AudienceNetworkActivity::class.java.name)
        ignoredActivityNames.add(AppLovinFullscreenActivity::class.java.name)
        ignoredActivityNames.add(AppLovinInterstitialActivity::class.java.name)
        ignoredActivityNames.add(AppLovinWebViewActivity::class.java.name)
    }

    /**
     * Both hooks are needed: the callbacks keep the activity state, and the process observer
     * triggers onStart.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

        LogUtils.logDebug("onActivityResumed: ${activity.javaClass.name}")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtils.logDebug("onActivityDestroyed: ${activity.javaClass.name}")
        activityStack.remove(activity)
        // currentActivity is cleared only if its class name matches the destroyed activity's.
        if (currentActivity == null) {
            return
        }
        // Because classes are compared rather than instances, destroying an old instance of the
        // same class also clears currentActivity, even if a newer instance is showing.
        if (currentActivity!!.javaClass.name != activity.javaClass.name) {
            return
        }

        currentActivity = null
    }

    /**
     * This is the process-wide ON_START, so it fires when the app as a whole returns to the
     * foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Runs before every early return, so the pending click is reported on each foreground
        // event.
        AdConfigManager.instance.reportPendingClick()
        val curActivity = currentActivity ?: return

        // This avoids stacking a second splash screen on top of itself.
        if (curActivity is SplashActivity) {
            return
        }

        val name = curActivity.javaClass.name
        if (this.ignoredActivityNames.contains(name)) {
            LogUtils.logDebug("showing, not splash")
            return
        }

        val adConfigManager = AdConfigManager.instance
        // The splash screen opens only when the config manager returns a placement for id 309.
        if (adConfigManager.findAvailablePlacement(309) != null) {
            val activity = currentActivity
            if (activity == null) {
                return
            }

            val intent = Intent(activity, SplashActivity::class.java)
            // The flag tells SplashActivity it was opened on top of an existing page.
            intent.putExtra("HasPerPage", true)
            currentActivity?.startActivity(intent)
        }
    }
}
