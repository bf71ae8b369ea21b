/*
 * Shows one row per reminder with an on/off switch and turns taps into saved settings. The page
 * model builds the rows from stored preferences, the adapter draws them, and a tap on a row flips
 * that row's flag, stores it through the page model and redraws the list.
 */
package com.sellelin.cleaner.page.setting

import android.os.SystemClock
import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.databinding.ActivityNotificationSettingBinding
import app.report.ReportEvent
import app.settings.rating.NotificationSettingModel
import app.config.NotificationCodes

class NotificationSettingActivity : BaseActivity<NotificationSettingPageModel, ActivityNotificationSettingBinding>(), View.OnClickListener, BaseAdapter.OnItemClickListener<NotificationSettingModel> {
    override fun getLayoutId(): Int = R.layout.activity_notification_setting

    private var items: ArrayList<NotificationSettingModel>? = null
    private var adapter: NotificationSettingAdapter? = null

    override fun initView() {
        binding?.setOnclickListener(this)

        items = mViewModel?.buildReminderItems(this)

        adapter = NotificationSettingAdapter()
        adapter?.setItems(items)
        adapter?.setOnItemClickListener(this)
        binding!!.recyclerView.setAdapter(adapter)

        ReportEvent.instance.reportEvent(NotificationCodes.notificationSettingsEventId, "", NotificationCodes.resultSuccess, 0, SystemClock.elapsedRealtime())
    }

    override fun initData() {
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onItemClick(item: NotificationSettingModel, position: Int) {
        // The flipped value is stored first and then written onto the row object. For example, a
        // tap on an enabled row (true) saves false under its key, and the redraw below shows the
        // off switch.
        val newStatus = !item.reminder
        mViewModel?.setReminderEnabled(item.reminderKey, newStatus)
        item.reminder = newStatus
        adapter?.notifyDataSetChanged()
    }
}
