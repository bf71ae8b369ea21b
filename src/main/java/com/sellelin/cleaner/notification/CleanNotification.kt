/*
 * Keeps a foreground notification whose custom small layout shows a CPU temperature string,
 * red-dot hints and five tap areas, each opening SplashActivity with its own page number. The
 * SSNotification base class calls the hooks: onBeforeStart starts CleanerMainService and registers
 * the package receiver, createNotificationBuilder makes the first builder, onStatsUpdated rebuilds
 * the layout only when NotificationSettings asks for it, and onStopped stops the service and
 * unregisters the receivers. The receiver fields are the only mutable state, shared by
 * registration and unregisterReceivers. In the main process the temperature comes from
 * DeviceStats; elsewhere it comes from the value stored in NotificationSettings.
 */
package com.sellelin.cleaner.notification

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.evretor.ss.SSNotification
import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.splash.SplashActivity
import com.sellelin.cleaner.receiver.BatteryCoolerReceiver
import com.sellelin.cleaner.receiver.InstallReceiver
import com.sellelin.cleaner.receiver.ScreenEventReceiver
import com.sellelin.cleaner.service.CleanerMainService

import app.cleaner.manager.DeviceStats
import app.cleaner.manager.NotificationSettings
import app.config.AppConfig
import app.log.LogUtils
import app.notification.TipRedDotTool
import vpn.core.ServerProfile
import vpn.core.VpnConnectionState
import vpn.core.VpnTraffic

class CleanNotification : SSNotification() {

    companion object {
        private const val cleanNotificationID = 0x10
        /**
         * The builder is created on this same channel ID, so the two must stay equal or the
         * notification is posted to a channel that was never created.
         */
        private const val cleanNotificationChannelID = "com.sellelin.cleaner.main"

        /*
        * creates the main notification channel on Android 8+
        * */
        @TargetApi(Build.VERSION_CODES.O)
        fun ensureChannel(context: Context, force: Boolean) {
            // Returning early below Android 8 means the NotificationChannel constructor is only
            // reached where it exists, so callers need not check the version themselves.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

            val manager = NotificationManagerCompat.from(context)
            val channel = manager.getNotificationChannelCompat(cleanNotificationChannelID)
            // The channel is created only when it is missing, unless force is true;
            // createNotificationChannel on an existing ID updates that channel and does not add a
            // second one.
            if (channel == null || force) {
                val update = NotificationChannel(
                    cleanNotificationChannelID,          // unique ID
                    "CLEAN MAIN NOTIFICATION", // user-visible name
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    this.description = "SHOW MAIN TOOLS"
                }

                manager.createNotificationChannel(update)
            }
        }
    }

    override fun getNotificationId(): Int = cleanNotificationID

    override fun onProxyEvent(
        context: Context,
        builder: NotificationCompat.Builder,
        profile: ServerProfile?,
        traffic: VpnTraffic?
    ): Boolean {
        // Returns false for every proxy event and leaves the builder as it is.
        return false
    }

    override fun onBeforeStart(context: Context) {
        LogUtils.logDebug("onPreCreate")
        // The service is started before the package receiver is registered; onStopped undoes both,
        // in the reverse order.
        CleanerMainService.start(context)
        registerInstallReceiver(context)
    }

    override fun shouldRemoveNotification(context: Context): Boolean {
        LogUtils.logDebug("onPreDestroy")
        // Always false, so this hook never asks for the notification to be removed.
        return false
    }

    /*
    * create main notification builder
    * */
    @SuppressLint("WrongConstant")
    override fun createNotificationBuilder(service: Service, profile: ServerProfile?): NotificationCompat.Builder {
        val appContext = service.applicationContext
        val packageName = appContext.packageName
        // whether this runs in the main app process
        val processName = getCurrentProcessName(appContext)
        // If the current pid is not found, processName is null and isMainProcess is false, so the
        // layout falls back to the temperature stored in NotificationSettings.
        val isMainProcess = (processName == packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notification channels are only used on android 8+
            ensureChannel(appContext, false)
        }

        // ensure layout (RemoteViews) is up to date
        val remoteViews = buildRemoteViews(appContext, isMainProcess)

        // create base builder
        val builder = NotificationCompat.Builder(appContext, cleanNotificationChannelID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContent(remoteViews)
            .setAutoCancel(true)            // click → dismiss
            .setOngoing(true)              // ongoing, not swipe-dismissable
            .setOnlyAlertOnce(true)         // alert only once
            .setPriority(NotificationCompat.PRIORITY_MAX)   // max priority
            .setFullScreenIntent(
                PendingIntent.getActivity(
                    appContext,
                    0,
                    Intent(appContext, SplashActivity::class.java).apply {
                        // Request code 0 here differs from the codes 2, 3, 5, 6 and 7 used in
                        // buildRemoteViews. All six intents target SplashActivity with no action
                        // or data, and extras are ignored when PendingIntents are matched, so
                        // these codes are what keep them apart under FLAG_UPDATE_CURRENT.
                        flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT
                ),
                true
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)

        return builder
    }

    override fun onStarted(context: Context) {
        LogUtils.logDebug("onPostCreate")
    }

    @SuppressLint("RestrictedApi")
    override fun onStatsUpdated(
        context: Context,
        builder: NotificationCompat.Builder,
        profile: ServerProfile?,
        inSpeed: Int,
        outSpeed: Int
    ): Boolean {
        // When no update is requested, the builder is left unchanged and false is returned.
        if (NotificationSettings.instance.isUpdateNotification(context)){
            LogUtils.logDebug("NeedUpdateNotification: true")
            // update RemoteViews also update icon content
            val remoteViews = buildRemoteViews(context, isMainProcess = false)
            builder.setContent(remoteViews)
            return true
        }else{
            return false
        }
    }

    override fun onStateChanged(
        context: Context,
        builder: NotificationCompat.Builder?,
        profile: ServerProfile?,
        state: VpnConnectionState?
    ): Boolean {
        LogUtils.logError("onVpnStateChanged() state=" + state!!.name)
        return false
    }

    private var screenEventReceiver: ScreenEventReceiver? = null
    private var batteryCoolerReceiver: BatteryCoolerReceiver? = null
    /**
     * Set on the first registration and cleared in unregisterReceivers; it is the only receiver
     * field that this class assigns.
     */
    private var installReceiver: InstallReceiver?   = null

    fun registerInstallReceiver(context: Context) {
        // The null check stops a second registration of the same receiver; after
        // unregisterReceivers clears the field, the next call registers a new one.
        if (installReceiver == null) {
            installReceiver = InstallReceiver()
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                // Package broadcasts carry a package: URI as their data, so without this scheme
                // the filter would match none of them.
                addDataScheme("package")
            }
            context.registerReceiver(installReceiver, filter)
        }
    }

    /*
    * cpu Temperature
    * */
    private fun buildRemoteViews(context: Context, isMainProcess: Boolean): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.notification_main_small)
        // The empty start value is always replaced by one of the two branches below.
        var tempContent = ""
        if (isMainProcess){
            // real cpu Temperature
            tempContent = "${DeviceStats.instance.cpuTemp}°C"
        }else{
            // Outside the main process, the number saved in NotificationSettings is shown instead
            // of a live reading.
            tempContent = "${NotificationSettings.instance.getUpdateNotificationCpuSize(context)}°C"
        }
        rv.setTextViewText(R.id.tv_notification_cpu, tempContent)

        // boost
        rv.setOnClickPendingIntent(
            R.id.ll_notification_boost,
            PendingIntent.getActivity(
                context,
                5,
                Intent(context, SplashActivity::class.java).apply {
                    flags    = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(AppConfig.FLAG_PAGE_KEY, 5)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // cpu cooler pager
        rv.setOnClickPendingIntent(
            R.id.ll_notification_cpu,
            PendingIntent.getActivity(
                context,
                3,
                Intent(context, SplashActivity::class.java).apply {
                    flags    = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(AppConfig.FLAG_PAGE_KEY, 3)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // clean pager
        val totalMin = (Math.random() * 9437185L).toLong() + 1048576L
        rv.setOnClickPendingIntent(
            R.id.ll_notification_clean,
            PendingIntent.getActivity(
                context,
                2,
                Intent(context, SplashActivity::class.java).apply {
                    flags    = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(AppConfig.FLAG_PAGE_KEY, 2)
                    putExtra("totalMin", totalMin)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // vpn
        rv.setOnClickPendingIntent(
            R.id.ll_notification_vpn,
            PendingIntent.getActivity(
                context,
                7,
                Intent(context, SplashActivity::class.java).apply {
                    flags    = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(AppConfig.FLAG_PAGE_KEY, 7)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // apps pager
        rv.setOnClickPendingIntent(
            R.id.ll_notification_apps,
            PendingIntent.getActivity(
                context,
                6,
                Intent(context, SplashActivity::class.java).apply {
                    flags    = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(AppConfig.FLAG_PAGE_KEY, 6)
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // The indicators are applied last because they may change the text colour of
        // tv_notification_cpu.
        updateRedIndicators(context, rv, isMainProcess)
        return rv
    }

    /*
    * when tip show
    * */
    private fun updateRedIndicators(context: Context, remoteViews: RemoteViews, isMainProcess: Boolean) {
        // Boost hint: the boost dot is shown, the clean dot is hidden and the temperature text
        // turns white. The uninstall check below can still show the clean dot again.
        val needTipBoost = TipRedDotTool.instance.shouldShowRedDotTip(context)

        if (needTipBoost) {
            // show boost tip
            remoteViews.setViewVisibility(R.id.iv_boost_red, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.iv_clean_red, View.GONE)
            remoteViews.setTextColor(R.id.tv_notification_cpu, context.getColor(R.color.white))
        }else{
            remoteViews.setViewVisibility(R.id.iv_boost_red, View.GONE)
        }

        val needTipMyApp = TipRedDotTool.instance.shouldShowUninstallTip(context)

        // Uninstall hint: the clean dot is shown and the text turns white. When both hints are
        // true, the result is both dots visible and white text.
        if (needTipMyApp){
            remoteViews.setViewVisibility(R.id.iv_clean_red, View.VISIBLE)
            remoteViews.setTextColor(R.id.tv_notification_cpu, context.getColor(R.color.white))
            return
        }
        remoteViews.setViewVisibility(R.id.iv_clean_red, View.GONE)

        // Reaching this line means needTipMyApp is false, so the test depends only on
        // needTipBoost. With neither hint, shouldShowMainTip picks red or white text and both dots
        // stay hidden.
        if (!needTipBoost && !needTipMyApp){
            // show red text if tip is true
            if (TipRedDotTool.instance.shouldShowMainTip(context)){
                remoteViews.setTextColor(R.id.tv_notification_cpu, context.getColor(R.color.red))
            }else{
                // disable tip red text if tip is false
                remoteViews.setTextColor(R.id.tv_notification_cpu, context.getColor(R.color.white))
            }
        }
    }

    /*
    * returns the name of the current process
    * */
    private fun getCurrentProcessName(context: Context): String? {
        // The process name is found by matching this pid in runningAppProcesses; a null list or no
        // match returns null.
        val myPid = Process.myPid()
        val am    = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses?.forEach { info ->
            if (info.pid == myPid) return info.processName
        }
        return null
    }

    /**
     * Each receiver that is set is unregistered with the given context, and all three fields are
     * cleared afterwards, so registerInstallReceiver can register again later.
     */
    private fun unregisterReceivers(context: Context) {
        // Unregister battery broadcast
        batteryCoolerReceiver?.let {
            context.unregisterReceiver(it)
        }

        // Unregister package-install broadcast
        installReceiver?.let {
            context.unregisterReceiver(it)
        }

        // Unregister screen broadcast
        screenEventReceiver?.let {
            context.unregisterReceiver(it)
        }

        batteryCoolerReceiver = null
        installReceiver = null
        screenEventReceiver = null
    }

    override fun onStopped(context: Context) {
        // The service is stopped before the receivers are released, the reverse of the order used
        // in onBeforeStart.
        CleanerMainService.stop(context)
        unregisterReceivers(context)
    }
}
