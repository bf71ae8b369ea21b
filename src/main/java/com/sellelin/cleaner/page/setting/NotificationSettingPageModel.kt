/*
 * Reads and writes the on/off state of four reminders kept in preferences and turns them into the
 * rows shown on the reminder settings page. Each row carries its preference key, so a later toggle
 * is written back under the same key it was read from.
 */
package com.sellelin.cleaner.page.setting

import android.app.Application
import android.content.Context
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseViewModel
import app.settings.rating.NotificationSettingModel
import app.network.TextRequest
import app.log.PrefsUtils

class NotificationSettingPageModel(application: Application) : BaseViewModel<TextRequest?>(application) {

    // Reminders count as enabled until the user switches them off
    private fun isReminderOn(key: String): Boolean {
        return PrefsUtils[key, true] as Boolean
    }

    /**
     * Writes under the same key that isReminderOn reads, so the next buildReminderItems call
     * reflects the change.
     */
    fun setReminderEnabled(key: String, enabled: Boolean) {
        PrefsUtils.put(key, enabled)
    }

    /**
     * Returns a new list on each call, with four rows in a fixed order: speed-up, cleaning, CPU,
     * power. The key passed to each model and the key read for its state must stay identical.
     */
    fun buildReminderItems(context: Context): ArrayList<NotificationSettingModel> {
        val list = ArrayList<NotificationSettingModel>()

        list.add(NotificationSettingModel(
            context.getString(R.string.notification_speed_reminder),
            context.getString(R.string.notification_speed_reminder_sub),
            "reminder_speed_up",
            isReminderOn("reminder_speed_up")))

        list.add(NotificationSettingModel(
            context.getString(R.string.notification_clean_reminder),
            context.getString(R.string.notification_clean_reminder_sub),
            "reminder_cleaning",
            isReminderOn("reminder_cleaning")))

        list.add(NotificationSettingModel(
            context.getString(R.string.notification_cpu_reminder),
            context.getString(R.string.notification_cpu_reminder_sub),
            "reminder_cpu",
            isReminderOn("reminder_cpu")))

        list.add(NotificationSettingModel(
            context.getString(R.string.notification_power_reminder),
            context.getString(R.string.notification_power_reminder_sub),
            "reminder_power",
            isReminderOn("reminder_power")))

        return list
    }
}
