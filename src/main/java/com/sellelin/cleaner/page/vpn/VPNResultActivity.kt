/*
 * Shows the outcome after a VPN connect or disconnect. initView picks the texts from the current
 * VpnManager state and adds a completion fragment. The back button and the back key both go
 * through handleBack, which uses the nextAction extra to either close the screen or go on to junk
 * cleaning.
 */
package com.sellelin.cleaner.page.vpn

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import app.cleaner.manager.VpnManager
import app.log.FormatUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityVpnResultBinding
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.complete.FragmentComplete
import vpn.core.VpnConnectionState

class VPNResultActivity : BaseActivity<VPNResultPageModel, ActivityVpnResultBinding>(), View.OnClickListener {

    private var nextAction: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_vpn_result
    }

    override fun initData() {

    }

    override fun initView() {
        binding?.setOnclickListener(this)
        nextAction = intent.getStringExtra("nextAction")
        val state = VpnManager.instance.getVpnState()
        // Only CONNECTED and DISCONNECTED change the texts; any other state keeps the layout's
        // defaults.
        if(state === VpnConnectionState.CONNECTED){
            binding!!.includeComplete.completeTitleText.setText(getString(R.string.vpn_on_ret_title))
            binding!!.includeComplete.completeMsgText.setText(getString(R.string.vpn_on_ret_tip))
        }
        else if(state === VpnConnectionState.DISCONNECTED){
            val total = intent.getLongExtra("total", 0)
            var sTotal = FormatUtils.formatDuration(total)
            binding!!.includeComplete.completeTitleText.setText(getString(R.string.vpn_off_ret_title))
            // The literal %s is replaced rather than formatted, so the resource needs exactly that
            // placeholder.
            binding!!.includeComplete.completeMsgText.setText(getString(R.string.vpn_off_ret_tip).replace("%s", sTotal, false))
        }
        // commitAllowingStateLoss lets the add go through even after state was saved.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, FragmentComplete.create(5))
            .commitAllowingStateLoss()
    }

    override fun onClick(view: View) {
        val i = view.getId()
        if (R.id.iv_back == i) {
            handleBack()
        }
    }

    private fun handleBack() {
        if(nextAction.isNullOrEmpty()){
            finish()
            return
        }
        // Any other non-empty nextAction does nothing, so the screen stays open.
        if(nextAction=="clean"){
            val cleanIntent = Intent(context, JunkCleanActivity::class.java)
            startActivity(cleanIntent)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBack()
            // Returning true consumes the key, so handleBack alone decides what back does.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
