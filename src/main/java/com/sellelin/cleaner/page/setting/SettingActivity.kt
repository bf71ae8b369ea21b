/*
 * Main settings page listing three entries: reminder settings, a rating dialog and the about page.
 * initView fills the list and hands it to the adapter, and a tap is routed by row position to a
 * new screen or to the dialog.
 */
package com.sellelin.cleaner.page.setting

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.databinding.ActivitySettingBinding
import com.sellelin.cleaner.page.about.AboutUsActivity
import app.report.ReportEvent
import app.settings.rating.LikeUsDialog
import app.settings.rating.SettingModel
import app.config.NotificationCodes

class SettingActivity : BaseActivity<SettingPageModel, ActivitySettingBinding>(), View.OnClickListener, BaseAdapter.OnItemClickListener<SettingModel> {
    override fun getLayoutId(): Int = R.layout.activity_setting

    private var items = ArrayList<SettingModel>()
    private var adapter: SettingAdapter? = null
    override fun initView() {

        binding?.setOnclickListener(this)

        // onItemClick relies on the order in which rows are added here: position 0 opens reminder
        // settings, 1 shows the rating dialog and 2 opens the about page.
        items.add(SettingModel(getString(R.string.setting_notice_reminder)))
        items.add(SettingModel(getString(R.string.setting_like_us)))
        items.add(SettingModel(getString(R.string.title_about_us)))

        adapter = SettingAdapter()
        adapter?.setItems(items)
        adapter?.setOnItemClickListener(this)
        binding!!.recyclerView.setAdapter(adapter)

        ReportEvent.instance.reportEvent(114, "", NotificationCodes.resultSuccess, 0, SystemClock.elapsedRealtime())
    }

    override fun initData() {

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onItemClick(item: SettingModel, position: Int) {
        // The action is chosen by position alone, not by item content, so inserting or reordering
        // entries in initView changes which action each row triggers. Any other position does
        // nothing.
        when (position) {
            0 -> {
                startActivity(Intent(this, NotificationSettingActivity::class.java))
            }

            1 -> {
                LikeUsDialog.instance.show(this)
            }

            2 -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
        }
    }
}
