/*
 * Drives a VPN connect and disconnect screen built on a proxy machine obtained from the core VPN
 * manager. A connection can start from a tap, from the "auto" intent extra, or from a
 * server-selection event. connectVpn asks for permission, onVpnPermissionResult connects
 * pendingServer, and state callbacks are moved to the UI thread, where onStateUpdate records and
 * reports them before updateStateUi animates and, on CONNECTED, runs a tip and ad sequence that
 * ends on the result screen. The flags connectRequested, switchingServer, autoStart, stopPending
 * and backEnabled carry intent between these asynchronous steps. Switching servers stops first and
 * reconnects when DISCONNECTED arrives.
 */
package com.sellelin.cleaner.page.vpn

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evretor.ss.SSProxyMachine
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.base.BaseViewModel
import com.sellelin.cleaner.databinding.ActivityVpnBinding
import com.sellelin.cleaner.page.main.MainActivity
import app.ad.config.AdConfigManager
import app.clean.event.TaskInfo
import app.dialog.MessageDialog
import app.config.NotificationCodes
import app.log.GlideUtils
import app.log.LogUtils
import app.log.StorePage
import app.log.ToastUtils
import app.cleaner.manager.VpnManager
import vpn.core.ProxyServer
import vpn.core.ServerProfile
import vpn.core.VpnConnectionState
import vpn.core.VpnManager as VpnCoreManager
import vpn.core.VpnErrorCodes
import vpn.core.VpnListeners
import vpn.core.VpnTraffic
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class VPNActivity : BaseActivity<VPNPageModel,ActivityVpnBinding>(), VpnListeners.VpnStatusListener, VpnListeners.VpnPermissionListener, View.OnClickListener, VpnListeners.CoreListener {
    /**
     * Set whenever a connection is asked for, whether by tap, auto-start or server event. It gates
     * success reporting on CONNECTED and the ad and result flow. ResultCallback and the disconnect
     * result callback clear it; it is public so ResultCallback can write it.
     */
    var connectRequested = false
    /**
     * True only for the intent-triggered connection. It is passed to getVpnSourceId and cleared on
     * CONNECTED.
     */
    private var autoStart = false
    /**
     * Set by a server-selection event. It makes DISCONNECTED start the new connection instead of
     * the result flow, and it is cleared on CONNECTED.
     */
    private var switchingServer = false
    private var currentServer: ServerProfile? = null
    /**
     * Stays null until a server event arrives, so earlier connects pass null to connect and report
     * an empty server name.
     */
    private var pendingServer: ProxyServer? = null
    /**
     * elapsedRealtime marks, subtracted later to give the travel time reported with success
     * events.
     */
    private var connectStartMillis = 0L
    private var stopStartMillis = 0L
    private var proxyMachine: SSProxyMachine? = null
    private var animatorRef: WeakReference<ObjectAnimator?>? = null
    /**
     * Largest countdown total seen, in milliseconds. It is handed to the result screen after a
     * disconnect and then reset to 0.
     */
    private var totalDurationMillis = 0L

    var nextAction:String?=null
    /**
     * Cleared whenever a message dialog is shown and never set back in this class. After that, the
     * go button, the server list and auto-start do nothing.
     */
    private val actionsEnabled = AtomicBoolean(true)
    /**
     * Marks a user-confirmed stop so DISCONNECTED reports its result once. It is kept false for a
     * server switch, so no stop events are sent.
     */
    private var stopPending = false
    /**
     * False from CONNECTED until the tip sequence ends or no ad config exists; goBack refuses to
     * leave meanwhile.
     */
    private var backEnabled = true

    override fun initView() {
        binding?.setOnclickListener(this)
        updateServerInfo(null, null)
        // Must run before the coroutine below, which dereferences proxyMachine with !!.
        initProxyMachine()
        // The auto path shows a dialog for one second, then connects only if actions are still
        // enabled and the state allows starting.
        lifecycleScope.launch {
            val auto = intent.getBooleanExtra("auto", false)
            nextAction = intent.getStringExtra("nextAction")
            if (auto) {
                showCustomDialog()
                delay(1000)
                dismissCustomDialog()
                connectRequested = true
                if (!actionsEnabled.get()) return@launch
                val state = proxyMachine!!.state
                if (state.canStart) {
                    autoStart = true
                    connectVpn()
                }
            }
            delay(1000)
        }
    }

    override fun onClick(v: View) {
        // State is read once at tap time, so the go button acts on what the machine reported at
        // that moment.
        val state = proxyMachine!!.state
        when (v.id) {
            R.id.iv_back -> {
                goBack()
            }

            R.id.ll_vpn_nation -> {
                if (!actionsEnabled.get()) return
                val intent = Intent(this, VPNServersActivity::class.java)
                val server = currentServer
                // With no server known yet, the list screen receives empty strings.
                intent.putExtra("geo", server?.countryCode ?: "")
                intent.putExtra("region", server?.city ?: "")
                intent.putExtra("country", server?.countryName ?: "")
                startActivity(intent)
            }

            R.id.iv_vpn_go -> {
                if (!actionsEnabled.get()) return
                connectRequested = true
                if (state.canStart) {
                    connectVpn()
                } else if (state.canStop) {
                    val stopCallback = object : BaseViewModel.CompletionCallback{
                        override fun onDone() {
                            stopPending = true
                            stopVpn()
                        }
                    }
                    mViewModel?.showAd(this@VPNActivity,303,stopCallback,false,false)
                }
            }
        }
    }

    private fun goBack() {
        // Leaving is blocked while the app-level manager still reports CONNECTING or while the
        // connect sequence holds backEnabled false.
        if (VpnManager.instance.getVpnState() !== VpnConnectionState.CONNECTING && backEnabled) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            LogUtils.logDebug("Ing, not back.")
        }
    }

    override fun onVpnStateChanged(server: ServerProfile?, state: VpnConnectionState, progress: Int) {
        val sInfo = server?.toString() ?: ""
        LogUtils.logInfo("$sInfo, ${state.name}. progress: $progress%")
        // Views are touched only on the UI thread, so the update is posted there.
        runOnUiThread { onStateUpdate(state, this, server, progress) }
    }

    private fun onStateUpdate(
        state: VpnConnectionState,
        activity: VPNActivity,
        server: ServerProfile?,
        progress: Int
    ) {
        // Mirrors the state into the app-level manager, which goBack consults.
        VpnManager.instance.setVpnState(state)
        if (state === VpnConnectionState.DISCONNECTED) {
            // During a switch, the disconnect caused by stopVpn immediately starts the new
            // connection. The early return skips the UI update and leaves currentServer unchanged.
            if (switchingServer) {
                connectVpn()
                return
            }
            if (stopPending) {
                stopPending = false
                val travelTime = SystemClock.elapsedRealtime() - stopStartMillis
                mViewModel?.reportEvent(104, "", NotificationCodes.resultSuccess, travelTime, stopStartMillis)
            }
        } else if (state === VpnConnectionState.CONNECTED) {
            backEnabled = false
            if (connectRequested) {
                // Falls back to 102 only when there is no view model.
                val id = mViewModel?.getVpnSourceId(switchingServer,autoStart)?:102
                val travelTime = SystemClock.elapsedRealtime() - connectStartMillis
                mViewModel?.reportEvent(id, server?.countryCode?:"", NotificationCodes.resultSuccess, travelTime, connectStartMillis)
                mViewModel?.startLatencyTest(server?.ip)
            }
            // Both flags are cleared on any CONNECTED, even one nobody asked for.
            autoStart = false
            switchingServer = false
        }
        // Every other state stores the server here, even when it is null.
        activity.currentServer = server
        activity.updateStateUi(server, state, progress)
    }

    private fun updateStateUi(server: ServerProfile?, state: VpnConnectionState, progress: Int) {
        if (binding==null) return
        // Only a completed progress refreshes the name and flag.
        if (progress == 100) {
            updateServerInfo(server?.countryCode, server?.city)
        }
        val resId = if (state === VpnConnectionState.CONNECTED) R.drawable.vpn_connect_inner_green else R.drawable.vpn_connect_inner_grey
        binding?.ivVpnInner2?.setImageResource(resId)
        when (state) {
            VpnConnectionState.CONNECTING -> {
                startRotation()
                binding!!.tvVpnStatus.text = getString(R.string.server_aux_ing)
            }
            VpnConnectionState.DISCONNECTING -> {
                startRotation()
                binding!!.tvVpnStatus.text = getString(R.string.server_aux_not_ing)
            }
            VpnConnectionState.CONNECTED -> {
                binding!!.tvVpnStatus.text = getString(R.string.server_aux_ing)
                // A connection nobody asked for, such as one found when the screen opens, only
                // shows the connected label and re-enables back.
                if (!connectRequested) {
                    backEnabled = true
                    resetRotation()
                    binding!!.tvVpnStatus.text = getString(R.string.server_aux_ed)
                    return
                }
                // Loads ads 302, 303 and 308 with a one-second gap, then checks config 302.
                // Without it the flow finishes at once through ResultCallback; with it, tips
                // rotate until ad 302 is ready or count iterations pass.
                lifecycleScope.launch {
                    mViewModel?.loadAd(this@VPNActivity,302)
                    delay(1000)
                    mViewModel?.loadAd(this@VPNActivity,303)
                    val loaded = mViewModel!!.hasConfig(302)
                    val resultCallback = ResultCallback(this@VPNActivity)
                    mViewModel?.loadAd(this@VPNActivity,308)
                    if (!loaded) {
                        backEnabled = true
                        resetRotation()
                        binding!!.tvVpnStatus.text = getString(R.string.server_aux_ed)
                        resultCallback.onDone()
                        return@launch
                    }
                    val count = AdConfigManager.instance.getVpnAdLoadCount()
                    LogUtils.logDebug("PerLoadVPNAdT: $count")
                    val tips = resources.getStringArray(R.array.tipNetSecurity)
                    var isReady = false
                    var tipIndex = 0
                    // Example: count 5, and isReady turns true at i=2. At i=3 the inner loop plays
                    // the remaining tips every 500 ms and breaks. If the ad never becomes ready,
                    // the loop shows five tips about a second apart.
                    for (i in 1..count) {
                        if (isReady) {
                            // Ad is ready: run through the remaining tips quickly
                            for (j in tipIndex..tips.size) {
                                delay(500)
                                val tip = mViewModel!!.getClampedItem(tips, j)
                                LogUtils.logDebug("FNo, $j, Tip: $tip")
                                binding!!.tvVpnSafe.text = tip
                            }
                            break
                        }
                        isReady = mViewModel!!.isReady(302)
                        // The returned index is kept so the fast run resumes from the tip last
                        // shown.
                        val pair = mViewModel!!.getConnectingText(tips, i)
                        tipIndex = pair.first
                        binding!!.tvVpnSafe.text = pair.second
                        LogUtils.logDebug("No, $pair")
                        delay(1000)
                        LogUtils.logDebug("Cur PerLoadVPNAdT: $i")
                    }
                    binding!!.tvVpnSafe.text = getString(R.string.tip_vpn_safe_complete)
                    delay(1000)
                    backEnabled = true
                    // ResultCallback runs after the ad and moves on to the result screen.
                    mViewModel?.showAd(this@VPNActivity,302,resultCallback,false)
                }
            }
            VpnConnectionState.DISCONNECTED -> {
                resetRotation()
                binding!!.tvVpnStatus.text = getString(R.string.server_aux_not_ed)
                // A disconnect nobody asked for only updates the label.
                if (!connectRequested) return
                mViewModel?.onVpnFinished(this)
                if (switchingServer) return
                // After ad 303, opens the result screen with the recorded duration and resets the
                // flags. Unlike ResultCallback, it does not finish this activity.
                val openResult = object : BaseViewModel.CompletionCallback{
                    override fun onDone() {
                        val intent = Intent(this@VPNActivity, VPNResultActivity::class.java)
                        intent.putExtra("total", totalDurationMillis)
                        startActivity(intent)
                        connectRequested = false
                        totalDurationMillis = 0L
                    }
                }
                mViewModel?.showAd(this@VPNActivity,303,openResult,false)
            }
            VpnConnectionState.IDLE ->{
                resetRotation()
                binding!!.tvVpnStatus.text = getString(R.string.server_aux_not)
            }
            else -> {}
        }
    }

    /**
     * Ends a connect flow: resets the animation and connectRequested, calls onVpnFinished, opens
     * the result screen with nextAction when that is non-empty, and finishes the activity.
     */
    inner class ResultCallback(private val activity: VPNActivity) :
        BaseViewModel.CompletionCallback {
        override fun onDone() {
            activity.resetRotation()
            activity.connectRequested = false
            activity.binding!!.tvVpnStatus.text = getString(R.string.server_aux_ed)
            activity.mViewModel?.onVpnFinished(activity)
            val intent = Intent(activity, VPNResultActivity::class.java)
            if(!TextUtils.isEmpty(nextAction)){
                intent.putExtra("nextAction",nextAction)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }

    private fun updateServerInfo(geo: String?, region: String?) {
        // A null region shows the fast-server label. A missing view model gives the default flag.
        binding!!.tvVpnNation.text = region ?: getString(R.string.fast_server)
        val flagId = mViewModel?.getFlagResId(geo) ?: R.mipmap.flag_default
        // Image loading is skipped once the activity is destroyed or the flag view is gone.
        if (isDestroyed) return
        if (binding?.ivVpnFlag == null) return
        GlideUtils.instance.loadImageSimple(flagId, binding!!.ivVpnFlag)
    }

    private fun startRotation() {
        // The animator is only weakly held. If it has been collected, a new one is created, and a
        // stopped one is started again.
        val anim = animatorRef?.get()
        if (anim != null) {
            if (anim.isRunning) return
            animatorRef?.get()?.start()
        } else {
            val animator = mViewModel?.createRotateAnimator(binding!!.ivVpnInner, true, 2000)
            animatorRef = WeakReference(animator)
            animatorRef?.get()?.start()
        }
    }

    fun resetRotation() {
        // Cancels the spin, then eases the ring back to 0 degrees over 60 ms.
        if (binding == null) return
        animatorRef?.get()?.cancel()
        binding!!.ivVpnInner.animate().rotation(0f).setDuration(60).start()
    }

    override fun onVpnTrafficUpdated(server: ServerProfile?, traffic: VpnTraffic?) {
        runOnUiThread { formatTrafficInfo(server, traffic) }
    }

    /**
     * Only writes a log line; nothing is shown on screen.
     */
    private fun formatTrafficInfo(server: ServerProfile?, traffic: VpnTraffic?) {
        val serverInfo = if (server == null) "" else String.format(
            Locale.CHINESE,
            "Region: %s-%s IP: %s",
            server.countryName,
            server.city,
            server.ip
        )
        val trafficInfo = if (traffic == null) "" else String.format(
            Locale.CHINESE,
            "Traffic: Up-%d/Down-%d Total: Up-%d/Down-%d",
            traffic.txBytes,
            traffic.rxBytes,
            traffic.txPackets,
            traffic.rxPackets
        )
        LogUtils.logDebug(serverInfo + trafficInfo)
    }

    override fun onVpnError(errorCode: Int) {
        // Only the animation is reset; connectRequested and the other flags keep their values.
        runOnUiThread { resetRotation() }
        LogUtils.logError(
            "Connected Error: $errorCode"
        )
    }

    override fun onVpnCountDown(remaining: Int, total: Int) {
        val milliseconds = total.toLong() * 1000
        // Keeps the largest total. For example, totals of 3600 then 1800 leave 3,600,000 ms.
        if (milliseconds < totalDurationMillis) return
        totalDurationMillis = milliseconds
    }

    override fun onStart() {
        super.onStart()
        // Status and permission callbacks are attached only while the screen is started, so states
        // reached while it is stopped are not delivered here.
        proxyMachine?.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        proxyMachine?.removeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The core listener added in initProxyMachine lives until destroy, unlike the listeners
        // handled in onStart and onStop.
        VpnCoreManager.getInstance().removeCoreListener(this)
    }

    private fun initProxyMachine() {
        VpnCoreManager.getInstance().addCoreListener(this)
        proxyMachine = VpnCoreManager.getInstance().attachActivity(this)
    }

    /**
     * Connecting happens later, in onVpnPermissionResult. The start event is reported now with
     * duration 0.
     */
    private fun connectVpn() {
        startRotation()
        proxyMachine!!.requestPermission(this)
        connectStartMillis = SystemClock.elapsedRealtime()
        val sourceId = mViewModel!!.getVpnSourceId(switchingServer, autoStart)
        val serverName = pendingServer?.city ?: ""
        mViewModel?.reportEvent(sourceId, serverName, NotificationCodes.resultStart, 0L, connectStartMillis)
    }

    private fun stopVpn() {
        stopStartMillis = SystemClock.elapsedRealtime()
        // A start event is reported only for a user stop; a server-switch stop sends none.
        if (!switchingServer && stopPending) {
            mViewModel?.reportEvent(104, "", NotificationCodes.resultStart, 0L, stopStartMillis)
        }
        startRotation()
        proxyMachine!!.stop()
    }

    override fun onVpnPermissionResult(granted: Boolean) {
        // On denial, connectRequested stays true, and only the spin and a toast react.
        if (!granted) {
            resetRotation()
            ToastUtils.showToast(getString(R.string.permission_require))
            return
        }
        proxyMachine?.connect(pendingServer)
    }

    override fun onProxyServersUpdated(servers: List<ProxyServer>?) {
        val size = servers?.size ?: 0
        LogUtils.logDebug("RegionSize: $size")
    }

    override fun onCoreError(errorCode: Int) {
        // Codes other than these three fall through without action.
        when (errorCode) {
            VpnErrorCodes.ERROR_NETWORK -> LogUtils.logError("ERROR_NETWORK")
            VpnErrorCodes.VPN_DISABLED -> {
                LogUtils.logError("VPN_DISABLED")
                actionsEnabled.set(false)
                showChinaBlockedDialog()
            }
            VpnErrorCodes.VPN_LOW_VERSION -> {
                LogUtils.logError("VPN_LOW_VERSION")
                showSdkDisabledDialog()
            }
        }
    }

    private fun showSdkDisabledDialog() {
        val message = getString(R.string.sdk_disable)
        showMessageDialog(
            message,
            object : MessageDialog.MessageDismissCallback {
                override fun onDismiss() {
                    goBack()
                }
            },
            object : MessageDialog.MessageContinueCallback {
                override fun onContinue() {
                    StorePage.open(this@VPNActivity)
                }
            }
        )
    }

    private fun showChinaBlockedDialog() {
        val message = getString(R.string.china_disable)
        showMessageDialog(
            message,
            object : MessageDialog.MessageDismissCallback {
                override fun onDismiss() {
                    goBack()
                }
            }, null
        )
    }

    /**
     * Disables all actions, stops a connection that can be stopped, then shows the dialog.
     * Dismissing goes through goBack, which can still refuse.
     */
    private fun showMessageDialog(
        message: String,
        dismissCallback: MessageDialog.MessageDismissCallback? = null,
        continueCallback: MessageDialog.MessageContinueCallback? = null
    ) {
        actionsEnabled.set(false)
        if (proxyMachine != null) {
            val state = proxyMachine!!.state
            if (state.canStop) proxyMachine!!.stop()
        }
        MessageDialog.instance.show(
            this, null, message, getString(R.string.btn_ok),
            dismissCallback, continueCallback, true
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vpn
    }

    override fun initData() {

    }

    override fun usingEventBus(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls see the new extras, but initView reads "auto" and "nextAction"
        // only once, at creation.
        setIntent(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same guard as the back icon and is consumed even when
            // leaving is refused.
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerSelected(event: TaskInfo) {
        event.label?:return
        // Only events labelled with this class name and carrying a ProxyServer payload are
        // handled.
        if(event.label != VPNActivity::class.java.name) return
        val newServer = event.payload?:return
        if (newServer is ProxyServer){
            // The state is captured before the coroutine, so the branch uses the state seen at
            // event time.
            val state = proxyMachine!!.state
            lifecycleScope.launch {
                // When not connected, a new connection starts directly if allowed. When connected,
                // a different server triggers a stop, and the DISCONNECTED handler reconnects to
                // pendingServer.
                if (state != VpnConnectionState.CONNECTED) {
                    if (!state.canStart) return@launch
                    switchingServer = true
                    connectRequested = true
                    LogUtils.logError("New connection")
                    pendingServer = newServer
                    delay(200)
                    updateServerInfo(pendingServer?.countryCode, pendingServer?.city)
                    connectVpn()
                } else {
                    // Picking the server already in use changes nothing.
                    if (mViewModel!!.isSameServer(newServer,currentServer)) {
                        LogUtils.logError("Old == New")
                        return@launch
                    }
                    LogUtils.logError("Old != New")
                    switchingServer = true
                    connectRequested = true
                    pendingServer = newServer
                    delay(200)
                    updateServerInfo(pendingServer?.countryCode, pendingServer?.city)
                    stopPending = false
                    stopVpn()
                }
            }
        }
    }
}
