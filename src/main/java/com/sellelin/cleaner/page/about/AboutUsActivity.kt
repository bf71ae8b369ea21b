/*
 * Shows the about screen: it wires clicks to itself, tints the status bar, displays the app
 * version and reports one success event each time the view is set up. The back icon closes it.
 */
package com.sellelin.cleaner.page.about

import android.os.SystemClock
import android.view.View
import app.config.NotificationCodes
import app.log.AppVersionUtils
import app.log.StatusBarUtils
import app.report.ReportEvent
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityAboutUsBinding

class AboutUsActivity : BaseActivity<AboutUsPageModel, ActivityAboutUsBinding>(),
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initView() {
        binding?.setOnclickListener(this)
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.colorPrimary))
        // The version gets a "v" prefix, so a version name of 1.2.3 displays as v1.2.3.
        binding?.setVersion("v" + AppVersionUtils.versionName)

        ReportEvent.instance.reportEvent(
            119,
            "",
            NotificationCodes.resultSuccess,
            0L,
            SystemClock.elapsedRealtime()
        )
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }
}
