/*
 * Records when a clean of a given type finished and spreads that news. onCleanFinished stores the
 * current time under a key built from the type, posts a CleanedTypeEvent on the default EventBus,
 * sends two broadcasts and updates both TipRedDotTool clean times. getCleanTime reads that same
 * key back. A single lazily created instance is reached through the companion.
 */
package app.cleaner.manager

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.content.Intent
import app.clean.event.CleanedTypeEvent
import app.log.PrefsUtils
import app.notification.TipRedDotTool

public class CleanTimeManager private constructor() {
    fun onCleanFinished(context: Context, type: Int) {
        PrefsUtils.put("clean_t_$type", System.currentTimeMillis())
        EventBus.getDefault().post(CleanedTypeEvent(type))
        sendUpdateNotification(context)
        sendNotificationMessage(context)
        TipRedDotTool.instance.recordNotifyCleanTime(context)
        TipRedDotTool.instance.recordRedDotCleanTime(context)
    }

    fun getCleanTime(type: Int): Long {
        // The key has the type appended, so type 2 reads "clean_t_2"; a type never cleaned yields
        // 0L.
        return PrefsUtils.get("clean_t_$type", 0L) as Long
    }

    fun sendNotificationMessage(context: Context) {
        val intent: Intent = Intent("com.sellelin.cleaner.ACTION_NOTIFICATION_MSG")
        // Each extra comes from a differently named check: boost from the red-dot tip, clean from
        // the uninstall tip and cpu from the main tip.
        val isBoost: Boolean = TipRedDotTool.getInstance().shouldShowRedDotTip(context)
        val isClean: Boolean = TipRedDotTool.getInstance().shouldShowUninstallTip(context)
        val isCpu: Boolean = TipRedDotTool.getInstance().shouldShowMainTip(context)
        val cpuSize: Float = DeviceStats.DeviceStatsHolder.getInstance().getCpuSize()
        val garbageSize: Long = DeviceStats.DeviceStatsHolder.getInstance().getGarbageSize(context, 0L)

        intent.putExtra("boost", isBoost)
        intent.putExtra("clean", isClean)
        intent.putExtra("cpu", isCpu)
        intent.putExtra("cpuSize", cpuSize)
        intent.putExtra("garbageSize", garbageSize)

        // Receivers get the three tip flags plus the CPU and garbage sizes in one broadcast.
        context.sendBroadcast(intent)
    }

    fun sendUpdateNotification(context: Context) {
        val intent = Intent("com.sellelin.cleaner.ACTION_UPDATE_NOTIFICATION")
        context.sendBroadcast(intent)
    }

    companion object {
        val instance: CleanTimeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CleanTimeManager() }
    }
}
