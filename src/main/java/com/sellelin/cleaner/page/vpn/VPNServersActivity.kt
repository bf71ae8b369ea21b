/*
 * Shows the proxy servers that VpnManager pushes to this screen and marks the one described by the
 * intent's extras. On tap, it posts the chosen server on EventBus and closes. initView must run
 * first: it registers the screen as a listener, wires the adapter to the shared serverList and
 * records the start time. Each onProxyServersUpdated call rebuilds serverList in place and
 * refreshes the adapter. Only the first update reports how long the list took to arrive.
 */
package com.sellelin.cleaner.page.vpn

import org.greenrobot.eventbus.EventBus
import android.os.SystemClock
import android.view.View
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.databinding.ActivityVpnServersBinding
import app.config.NotificationCodes
import app.clean.event.TaskInfo
import app.report.ReportEvent
import app.log.LogUtils
import vpn.core.ProxyServer
import vpn.core.VpnErrorCodes
import vpn.core.VpnListeners
import vpn.core.VpnManager

class VPNServersActivity : BaseActivity<VPNServersPageModel, ActivityVpnServersBinding>(),
    View.OnClickListener, BaseAdapter.OnItemClickListener<ProxyServer>, VpnListeners.CoreListener {
    private var serversAdapter: VPNServersAdapter? = null
    /**
     * This is the same list instance given to the adapter as dataList, so clearing and refilling
     * it, then calling notifyDataSetChanged, refreshes the rows without setting the adapter again.
     */
    private val serverList = arrayListOf<ProxyServer>()
    private var serverListStartTime = 0L
    /**
     * This stays 0 until the first server update and acts as the gate that keeps the latency
     * report to a single event.
     */
    private var firstResponseTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_vpn_servers

    override fun initView() {
        binding?.setOnclickListener(this)
        VpnManager.getInstance().addProxyListener(this)
        var geo: String? = null
        var country: String? = null
        var region: String? = null
        intent?.let {
            geo = it.getStringExtra("geo")
            country = it.getStringExtra("country")
            region = it.getStringExtra("region")
        }
        serversAdapter = VPNServersAdapter()
        serversAdapter?.dataList = serverList
        // The adapter's match reads only geo and city, so the region extra (stored in city) is
        // what decides which row is marked.
        serversAdapter?.let {
            val selectedServer = ProxyServer()
            selectedServer.countryCode = geo
            selectedServer.countryName = country
            selectedServer.city = region
            it.setSelectedServer(selectedServer)
        }
        serversAdapter?.setOnItemClickListener(this)
        binding!!.recyclerView.adapter = serversAdapter
        // elapsedRealtime is monotonic, so the later subtraction is unaffected by wall-clock
        // changes; the start event reports a duration of 0.
        serverListStartTime = SystemClock.elapsedRealtime()
        ReportEvent.getInstance()
            .reportEvent(
                101, "", NotificationCodes.resultStart, 0L, serverListStartTime
            )
    }


    override fun onClick(view: View) {
        if (view.id == R.id.iv_back) {
            finish()
        }
    }

    /**
     * Only these three codes are logged; any other error code falls through with no action.
     */
    override fun onCoreError(errorCode: Int) {
        when (errorCode) {
            VpnErrorCodes.VPN_DISABLED -> {
                LogUtils.logError("VPN_DISABLED")
            }

            VpnErrorCodes.VPN_LOW_VERSION -> {
                LogUtils.logError("VPN_LOW_VERSION")
            }

            VpnErrorCodes.ERROR_NETWORK -> {
                LogUtils.logError("ERROR_NETWORK")
            }
        }
    }

    override fun onProxyServersUpdated(servers: MutableList<ProxyServer>?) {
        val regionSize = servers?.size ?: 0
        // A null or empty list leaves serverList empty. For example, five servers become six rows,
        // with the fast entry at index 0.
        serverList.clear()
        // fast server
        if (regionSize > 0) {
            serverList.add(mViewModel!!.createFastServerItem(this))
            // A regionSize above zero implies servers is non-null at this point.
            serverList.addAll(servers!!)
        }
        serversAdapter?.notifyDataSetChanged()
        LogUtils.logDebug("RegionSize: $regionSize")
        // With a start of 1000 ms and a first update at 1350 ms, 350 is reported, flagged as
        // success if any servers came back and as failure otherwise.
        if (firstResponseTime <= 0) {
            firstResponseTime = SystemClock.elapsedRealtime()
            val requestToResponseTime = (firstResponseTime - serverListStartTime)
            val flag =
                if (regionSize > 0) NotificationCodes.resultSuccess else NotificationCodes.resultFailure
            ReportEvent.getInstance()
                .reportEvent(
                    101, "", flag, requestToResponseTime, serverListStartTime
                )
        }
    }

    override fun onItemClick(item: ProxyServer, position: Int) {
        // The payload is the tapped item, so tapping position 0 sends the synthetic fast entry
        // with its "0" codes. The label carries VPNActivity's class name.
        val taskInfo = TaskInfo()
        taskInfo.payload = item
        taskInfo.label = VPNActivity::class.java.name
        EventBus.getDefault().post(taskInfo)
        finish()
    }

    override fun initData() {
    }
}
