/*
 * Refreshes the app's home-screen widgets, asks the launcher to pin new ones and publishes the
 * app's long-press launcher shortcuts. Each update method asks AppWidgetManager for every widget
 * id bound to one provider class and passes each id to that provider's static updateWidget. Each
 * pin method sends a pin request only on API 26 and above when the launcher reports pin support,
 * attaching a broadcast to AddWidgetBroadcastReceiver that carries a "type" extra and a request
 * code of its own. The manager holds no state, and its methods can be called in any order.
 */
package app.cleaner.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import com.sellelin.cleaner.R
import com.sellelin.cleaner.page.app.AppManagerActivity
import com.sellelin.cleaner.page.battery.BatterySaveActivity
import com.sellelin.cleaner.page.boost.PhoneBoostActivity
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.cooler.CpuCoolerActivity
import com.sellelin.cleaner.page.vpn.VPNActivity
import com.sellelin.cleaner.receiver.widgets.AddWidgetBroadcastReceiver
import com.sellelin.cleaner.receiver.widgets.BatteryWidgetProvider
import com.sellelin.cleaner.receiver.widgets.StorageAppWidgetProvider
import com.sellelin.cleaner.receiver.widgets.ToolsWidgetProvider

import app.log.LogUtils

import kotlin.LazyThreadSafetyMode

class ShortcutWidgetManager {

    companion object {

        /**
         * Built on first access, and the synchronized lazy mode makes threads that race on that
         * first access all get the same object.
         */
        val instance: ShortcutWidgetManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ShortcutWidgetManager()
        }

    }

    /**
     * Redraws every placed battery widget; when the user has placed none, getAppWidgetIds yields
     * an empty array and nothing is drawn.
     */
    fun updateBatteryWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(context, BatteryWidgetProvider::class.java)
        )
        // Each id is one widget on the home screen, so two placed battery widgets mean two
        // updateWidget calls with the same manager.
        for (appWidgetId in ids) {
            BatteryWidgetProvider.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }


    /**
     * Same lookup-and-redraw pass as the battery method, scoped to the storage provider, so only
     * storage widgets are touched.
     */
    fun updateStorageWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                StorageAppWidgetProvider::class.java
            )
        )
        for (appWidgetId in ids) {
            StorageAppWidgetProvider.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * The outer check guards the ShortcutManager lookup, which exists from API 25; the inner check
     * adds API 26, where requestPinAppWidget first appears. On older devices the call silently
     * does nothing.
     */
    fun pinBatteryWidget(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager.isRequestPinShortcutSupported) {
                // The result only says whether the launcher accepted the request and showed its
                // prompt; the broadcast fires later, and only if the user actually places the
                // widget.
                val batteryWidgetCreated = AppWidgetManager.getInstance(context).requestPinAppWidget(
                    ComponentName(context, BatteryWidgetProvider::class.java),
                    null,
                    PendingIntent.getBroadcast(
                        context, 0, Intent(context, AddWidgetBroadcastReceiver::class.java).also {
                            // AddWidgetBroadcastReceiver shares one target for all three pin
                            // requests, and this extra is what tells them apart. Extras do not
                            // tell PendingIntents apart, so each type has its own request code.
                            it.putExtra("type", "widget-battery")
                        }, 0
                    )
                )
                // Logs just the acceptance result, so a true here does not mean a widget was
                // added.
                LogUtils.logDebug("batteryWidgetCreated: $batteryWidgetCreated")
            }
        }
    }

    /**
     * Publishes the long-press shortcuts, which requires API 25. Because setDynamicShortcuts
     * replaces the whole set, calling this again rebuilds the same list rather than adding
     * duplicates.
     */
    fun createDynamicShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            val dynamicShortcuts = arrayListOf<ShortcutInfo>(

            )

            // Each shortcut intent gets ACTION_VIEW because ShortcutInfo rejects an intent with no
            // action. The id "clean" is what the launcher keys the shortcut on, so reusing an id
            // would overwrite that entry.
            dynamicShortcuts.add(
                ShortcutInfo.Builder(context, "clean")
                    .setShortLabel(context.getString(R.string.main_junk_clean))
                    .setLongLabel(context.getString(R.string.main_junk_clean))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_main_junk_normal))
                    .setIntent(
                        Intent(
                            context,
                            JunkCleanActivity::class.java
                        ).setAction(Intent.ACTION_VIEW)
                    )
                    .build()
            )
            // Added second, so the list order stays clean, boost, cooler, apps; that order is
            // handed to the launcher as is.
            dynamicShortcuts.add(
                ShortcutInfo.Builder(context, "boost")
                    .setShortLabel(context.getString(R.string.main_phone_boost))
                    .setLongLabel(context.getString(R.string.main_phone_boost))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_main_boost_normal))
                    .setIntent(
                        Intent(
                            context,
                            PhoneBoostActivity::class.java
                        ).setAction(Intent.ACTION_VIEW)
                    )
                    .build()
            )
            // Both labels use the same string, so launchers that show the long label display the
            // same text as the short one.
            dynamicShortcuts.add(
                ShortcutInfo.Builder(context, "cooler")
                    .setShortLabel(context.getString(R.string.main_cpu_cooler))
                    .setLongLabel(context.getString(R.string.main_cpu_cooler))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_main_cpu_normal))
                    .setIntent(
                        Intent(
                            context,
                            CpuCoolerActivity::class.java
                        ).setAction(Intent.ACTION_VIEW)
                    )
                    .build()
            )
            // The battery and VPN shortcuts are built but not added to the list
            ShortcutInfo.Builder(context, "battery")
                .setShortLabel(context.getString(R.string.main_battery_saver))
                .setLongLabel(context.getString(R.string.main_battery_saver))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_main_battery_normal))
                .setIntent(
                    Intent(
                        context,
                        BatterySaveActivity::class.java
                    ).setAction(Intent.ACTION_VIEW)
                )
                .build()
            // The return value of build() here is discarded, as with the battery entry above, so
            // these two never reach setDynamicShortcuts.
            ShortcutInfo.Builder(context, "vpn")
                .setShortLabel(context.getString(R.string.main_vpn))
                .setLongLabel(context.getString(R.string.main_vpn))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_main_ip_normal))
                .setIntent(
                    Intent(
                        context,
                        VPNActivity::class.java
                    ).setAction(Intent.ACTION_VIEW)
                )
                .build()
            // The fourth and last entry. It uses the app-uninstall label but opens
            // AppManagerActivity.
            dynamicShortcuts.add(
                ShortcutInfo.Builder(context, "apps")
                    .setShortLabel(context.getString(R.string.main_app_uninstall))
                    .setLongLabel(context.getString(R.string.main_app_uninstall))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_main_app_normal))
                    .setIntent(
                        Intent(
                            context,
                            AppManagerActivity::class.java
                        ).setAction(Intent.ACTION_VIEW)
                    )
                    .build()
            )
            // Replaces every dynamic shortcut previously set by the app with these four.
            // ShortcutManager returns false when it rate-limits the call, and that result is not
            // checked here.
            shortcutManager.setDynamicShortcuts(dynamicShortcuts)
        }

    }

    /**
     * Same flow as the battery pin, with request code 1 and the extra "widget-storage", so the
     * receiver can tell a storage pin apart from the others.
     */
    fun pinStorageWidget(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager.isRequestPinShortcutSupported) {
                val storageWidgetCreated = AppWidgetManager.getInstance(context).requestPinAppWidget(
                    ComponentName(context, StorageAppWidgetProvider::class.java),
                    null,
                    PendingIntent.getBroadcast(
                        context,
                        1,
                        Intent(context, AddWidgetBroadcastReceiver::class.java).also {
                            // This value is what the receiver reads back to learn which widget was
                            // placed.
                            it.putExtra("type", "widget-storage")
                        },
                        0
                    )
                )
                LogUtils.logDebug("storageWidgetCreate: $storageWidgetCreated")
            }
        }
    }

    /**
     * Tools version of the pin flow, using request code 2 so its PendingIntent does not collide
     * with codes 0 and 1 used above.
     */
    fun pinToolsWidget(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager.isRequestPinShortcutSupported) {
                val toolsWidgetCreated = AppWidgetManager.getInstance(context).requestPinAppWidget(
                    ComponentName(context, ToolsWidgetProvider::class.java),
                    null,
                    PendingIntent.getBroadcast(
                        context, 2, Intent(context, AddWidgetBroadcastReceiver::class.java).also {
                            // Marks the callback as coming from a tools-widget pin.
                            it.putExtra("type", "widget-tools")
                        }, 0
                    )
                )
                LogUtils.logDebug("toolsWidgetCreated: $toolsWidgetCreated")
            }
        }
    }

    /**
     * Redraws every placed tools widget. Like the other two update methods, it does nothing when
     * getAppWidgetIds returns no ids.
     */
    fun updateToolsWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(
                context,
                ToolsWidgetProvider::class.java
            )
        )
        for (appWidgetId in ids) {
            ToolsWidgetProvider.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

}
