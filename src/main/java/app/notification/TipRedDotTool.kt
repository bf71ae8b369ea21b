package app.notification

import android.content.Context
import app.cleaner.manager.CleanTimeManager
import app.config.AppConfig
import app.cleaner.manager.NotificationSettings
import app.log.ContextPrefs
import app.log.PrefsUtils
import android.net.VpnService
import app.cleaner.manager.VpnManager
import vpn.core.VpnConnectionState

class TipRedDotTool {

    companion object {

        @get:JvmName("instanceValue")
        val instance: TipRedDotTool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TipRedDotTool() }

        fun getInstance(): TipRedDotTool = instance
    }


    fun recordRedDotCleanTime(context: Context) {
        val currentTime = System.currentTimeMillis()
        // The store is chosen by process: ContextPrefs in the background process, PrefsUtils
        // otherwise. Readers pick the store by the same test, so writes and reads stay paired.
        if (isBackgroundProcess(context)) {
            ContextPrefs.put(context, "per_red_dot_clean_t", currentTime)
        } else {
            PrefsUtils.put("per_red_dot_clean_t", currentTime)
        }
    }


    fun recordNotifyCleanTime(context: Context) {
        val currentTime = System.currentTimeMillis()
        if (isBackgroundProcess(context)) {
            ContextPrefs.put(context, "per_notify_clean_t", currentTime)
        } else {
            PrefsUtils.put("per_notify_clean_t", currentTime)
        }
    }

    fun shouldShowMainTip(
        context: Context,
        enforce: Boolean = false
    ): Boolean {
        // enforce only bypasses the five-minute red dot gate; the process-specific check below
        // still decides.
        if (!enforce && !isRedDotCleanDue(context)) {
            return false
        }
        val isBg = isBackgroundProcess(context)
        return if (isBg) {
            NotificationSettings.instance.isUpdateNotificationCpu(context)
        } else {
            // Due when more than an hour (60 * 60 * 1000 = 3,600,000 ms) has passed since the
            // clean time of type 4.
            val boostCleanTime = CleanTimeManager.instance.getCleanTime(4);
            (System.currentTimeMillis() - boostCleanTime) > 60 * 60 * 1000
        }
    }

    /**
     * Checks whether the red dot tip is due: in the background process this is
     * decided by the notification settings, otherwise by whether more than an hour
     * has passed since the last clean of type 1.
     * @param context The application context.
     * @param enforce Not used.
     */
    fun shouldShowRedDotTip(
        context: Context,
        enforce: Boolean = false
    ): Boolean {
        val isBg = isBackgroundProcess(context)
        return if (isBg) {
            NotificationSettings.instance.isUpdateNotificationBoost(context)
        } else {
            val residualJunkCleanTime = CleanTimeManager.instance.getCleanTime(1);
            (System.currentTimeMillis() - residualJunkCleanTime) > 60 * 60 * 1000
        }
    }

    /**
     * Checks whether the uninstall tip is due: in the background process this is
     * decided by the notification settings, otherwise by whether more than an hour
     * has passed since the last clean of type 2.
     * @param context The application context.
     * @param enforce If true, skips the red dot interval check.
     */
    fun shouldShowUninstallTip(
        context: Context,
        enforce: Boolean = false
    ): Boolean {
        if (!enforce && !isRedDotCleanDue(context)) {
            return false
        }
        val isBg = isBackgroundProcess(context)
        return if (isBg) {
            NotificationSettings.instance.isUpdateNotificationClean(context)
        } else {
            (System.currentTimeMillis() - CleanTimeManager.instance.getCleanTime(2)) > 60 * 60 * 1000
        }
    }

    /**
     * The tip is currently always disabled.
     * @param context The application context.
     * @param enforce Not used.
     * @return Always false.
     */
    fun isTipEnabled(
        context: Context,
        enforce: Boolean = false
    ): Boolean {
        return false
    }

    /**
     * Checks whether no notify clean time is recorded yet or more than five hours
     * have passed since it was recorded.
     * @param context The application context.
     * @param resetOnExpire If true, records the current time when returning true.
     * @return True if the scheduled time has been reached, false otherwise.
     */
    fun isNotifyCleanExpired(context: Context, resetOnExpire: Boolean = true): Boolean {
        val lastTime: Long
        if (isBackgroundProcess(context)) {
            lastTime = ContextPrefs.get(context, "per_notify_clean_t", 0L)
        } else {
            lastTime = PrefsUtils.get("per_notify_clean_t", 0L) as Long
        }
        // A missing time reads as the 0L default and counts as expired. With resetOnExpire, this
        // starts the five-hour window now.
        if (lastTime <= 0) {
            if (resetOnExpire) recordNotifyCleanTime(context)
            return true
        }
        val now = System.currentTimeMillis()
        // FIVE_HOUR_MS = 5 * 60 * 60 * 1000 = 18,000,000 ms.
        if ((now - lastTime) > AppConfig.FIVE_HOUR_MS) {
            if (resetOnExpire) recordNotifyCleanTime(context)
            return true
        }
        return false
    }


    /**
     * Whether the complete page offers a tool: more than an hour since that tool last ran (clean
     * types: junk 1, cooler 2, battery 3, boost 4). Without enforce, the five-minute red dot gate
     * applies first.
     */
    fun needShowClean(context: Context, enforce: Boolean = false): Boolean = needShow(context, enforce, 1)

    fun needShowCpu(context: Context, enforce: Boolean = false): Boolean = needShow(context, enforce, 2)

    fun needShowBattery(context: Context, enforce: Boolean = false): Boolean = needShow(context, enforce, 3)

    fun needShowBoost(context: Context, enforce: Boolean = false): Boolean = needShow(context, enforce, 4)

    private fun needShow(context: Context, enforce: Boolean, type: Int): Boolean {
        if (!enforce && !isRedDotCleanDue(context)) {
            return false
        }
        return (System.currentTimeMillis() - CleanTimeManager.instance.getCleanTime(type)) > 60 * 60 * 1000
    }

    /** The VPN is connected, as the VPN screens last reported it. */
    fun isVpnRunning(context: Context): Boolean =
        VpnManager.instance.getVpnState() == VpnConnectionState.CONNECTED

    /** The user has allowed this app to run a VPN. */
    fun isVpnEnabled(context: Context): Boolean = VpnService.prepare(context) == null

    /** The tunnel is connecting or connected. */
    fun isProxyRunning(context: Context): Boolean {
        val state = VpnManager.instance.getVpnState()
        return state == VpnConnectionState.CONNECTING || state == VpnConnectionState.CONNECTED
    }

    // 距上次红点清理是否已超过5分钟
    private fun isRedDotCleanDue(context: Context): Boolean {
        val lastTime = if (isBackgroundProcess(context)) {
            ContextPrefs.get(context, "per_red_dot_clean_t", 0L)
        } else {
            PrefsUtils.get("per_red_dot_clean_t", 0L) as Long
        }
        if (lastTime <= 0L) return true
        val now = System.currentTimeMillis()
        // 5 * 60 * 1000 = 300,000 ms. The comparison is strict, so exactly five minutes is not yet
        // due.
        return (now - lastTime) > AppConfig.FIVE_MIN_MS
    }

    // 是否是后台进程
    private fun isBackgroundProcess(context: Context): Boolean {
        // When no process matches this pid, it is treated as the main process and PrefsUtils is
        // used.
        val processName = getProcessName(context) ?: return false
        // Any process name containing "bg" anywhere counts as background.
        return processName.contains("bg")
    }

    // 当前进程名
    private fun getProcessName(context: Context): String? {
        val pid = android.os.Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // runningAppProcesses may be null, which also yields null here.
        val processes = am.runningAppProcesses
        if (processes != null) {
            for (proc in processes) {
                if (proc.pid == pid) {
                    return proc.processName
                }
            }
        }
        return null
    }
}
