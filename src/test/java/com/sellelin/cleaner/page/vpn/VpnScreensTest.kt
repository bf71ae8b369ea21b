/*
 * Drives the VPN screens under Robolectric against a local BackendServer that serves the shipped
 * server list. Each test opens VPNActivity, taps through connect, stop or the server list, and
 * checks the machine state, the status text and the result page that opens. The backend is started
 * once for the class in setUp and stopped in stopBackend, and EngineBinding hands the engine
 * service to the client before any tap. runUntil moves the main looper clock in 100 ms steps while
 * background threads work, and startedResult peeks at recorded starts so a test can wait for the
 * result page and then build it from the same intent.
 */
package com.sellelin.cleaner.page.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import app.log.FormatUtils
import app.log.LogUtils
import app.vpn.service.store.NodeCache
import app.proxy.backend.BackendServer
import com.evretor.ss.SSProxyMachine
import com.sellelin.cleaner.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import testing.Wait
import testing.takeStartedActivities
import vpn.core.EngineBinding
import vpn.core.VpnConnectionState
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VpnScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access reads SSProxyMachine.getInstance() afresh instead of keeping one
     * instance in a field.
     */
    private val machine get() = SSProxyMachine.getInstance()

    @Before
    fun setUp() {
        // JUnit makes a new instance for each test, so the server lives in the companion: only the
        // first test starts it, and later tests reuse its URL.
        if (backend == null) {
            backend = BackendServer(File("src/main/res/raw/vpn_servers.json").readText(), listOf(app.getString(R.string.cleaner_rkey)))
            url = backend!!.start(0)
        }
        // Set on every test, not only the first, because the property is process-wide and other
        // tests point it elsewhere.
        System.setProperty("backend.url", url!!)
        EngineBinding.bind(app)
    }

    @After
    fun tearDown() {
        // Only a machine that can stop is stopped. Waiting for DISCONNECTED leaves the singleton
        // startable, which the canStart checks in later tests rely on.
        if (machine.state.canStop) {
            machine.stop()
            EngineBinding.waitFor { machine.state == VpnConnectionState.DISCONNECTED }
        }
    }

    /** Runs the main looper with its clock moving until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        // The timeout is 20 s of wall time. Each pass moves the looper clock 100 ms and sleeps 10
        // ms so engine threads can advance. A timeout returns quietly, so the caller's asserts
        // report the failure.
        Wait.until(timeoutMs = 20000, step = Duration.ofMillis(100), sleepMs = 10, done = condition)
    }

    private fun openVpn() = Robolectric.buildActivity(VPNActivity::class.java).setup().get()

    private fun go(activity: VPNActivity) {
        // The tap starts the system VPN permission request, and grant idles the looper and answers
        // that request with RESULT_OK.
        activity.binding!!.ivVpnGo.performClick()
        EngineBinding.grant(activity)
    }

    /**
     * Peeks without consuming and gives null unless the next recorded start is VPNResultActivity,
     * so it can be polled and its intent reused afterwards.
     */
    private fun startedResult(activity: VPNActivity) =
        shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component?.className == VPNResultActivity::class.java.name }

    @Test
    fun goConnectsAndOpensTheOnResult() {
        val activity = openVpn()
        go(activity)
        runUntil { startedResult(activity) != null }
        assertEquals(VpnConnectionState.CONNECTED, machine.state)
        assertEquals(app.getString(R.string.server_aux_ed), activity.binding!!.tvVpnStatus.text.toString())
        // Builds the result page from the very intent the VPN page started, so the page is checked
        // as it was launched.
        val result = Robolectric.buildActivity(VPNResultActivity::class.java, startedResult(activity)).setup().get()
        assertEquals(app.getString(R.string.vpn_on_ret_title), result.binding!!.includeComplete.completeTitleText.text.toString())
    }

    /** Connects from a first VPN page, then opens the page again while connected, as from Home. */
    private fun openVpnWhileConnected(): VPNActivity {
        val first = openVpn()
        go(first)
        runUntil { startedResult(first) != null }
        // Drains the recorded starts, including the first result page, so that startedResult on
        // the second page cannot match the intent from the connect.
        takeStartedActivities()
        return openVpn()
    }

    /** Taps the server row of [activity] and returns the server list that opens. */
    private fun openServers(activity: VPNActivity): VPNServersActivity {
        activity.binding!!.llVpnNation.performClick()
        // nextStartedActivity consumes the list's intent, so startedResult does not see it again.
        return Robolectric.buildActivity(VPNServersActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    @Test
    fun stopOpensTheOffResultWithTheSessionTime() {
        val activity = openVpnWhileConnected()
        // Three seconds of looper clock. At 100 ms per pass this is about 30 passes, so the
        // session total must then be at least 3000 ms.
        val end = SystemClock.uptimeMillis() + 3000
        runUntil { SystemClock.uptimeMillis() >= end }
        activity.binding!!.ivVpnGo.performClick()
        runUntil { startedResult(activity) != null }
        assertEquals(VpnConnectionState.DISCONNECTED, machine.state)
        val total = startedResult(activity)!!.getLongExtra("total", 0)
        assertTrue("session time $total", total >= 3000)
        val result = Robolectric.buildActivity(VPNResultActivity::class.java, startedResult(activity)).setup().get()
        // The off result puts the formatted form of the same total the intent carries in place of
        // the tip's %s.
        assertEquals(app.getString(R.string.vpn_off_ret_tip).replace("%s", FormatUtils.formatDuration(total)),
            result.binding!!.includeComplete.completeMsgText.text.toString())
    }

    @Test
    fun aServerPickedInTheListIsTheOneConnected() {
        val activity = openVpn()
        val servers = openServers(activity)
        // The list fills asynchronously, and the null-safe count covers an adapter that is not set
        // yet. At least three rows are needed to pick index 2.
        runUntil { (servers.serversAdapter()?.itemCount ?: 0) > 2 }
        val picked = servers.serversAdapter()!!.dataList!![2]
        servers.onItemClick(picked, 2)
        // Idles 300 ms of clock so the delayed work after the pick runs and starts the permission
        // request before grant looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        EngineBinding.grant(activity)
        runUntil { machine.state == VpnConnectionState.CONNECTED }
        // NodeCache holds the node that was actually connected, and its remark must be the picked
        // row's.
        assertEquals(picked.remark, NodeCache.load()!!.remark)
    }

    @Test
    fun pickingTheServerInUseThenStoppingOpensTheOffResult() {
        val activity = openVpnWhileConnected()
        val servers = openServers(activity)
        runUntil { (servers.serversAdapter()?.itemCount ?: 0) > 1 }
        // The row whose city equals the region extra the list was opened with is the server in
        // use. The test needs such a row, because indexOfFirst gives -1 otherwise.
        val inUse = servers.serversAdapter()!!.dataList!!.indexOfFirst { it.city == servers.intent.getStringExtra("region") }
        servers.onItemClick(servers.serversAdapter()!!.dataList!![inUse], inUse)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        activity.binding!!.ivVpnGo.performClick()
        runUntil { startedResult(activity) != null }
        assertEquals(VpnConnectionState.DISCONNECTED, machine.state)
        assertTrue(startedResult(activity)?.hasExtra("total") == true)
    }

    @Test
    fun noNetworkLogsItsErrorAndLeavesTheStateIdle() {
        // Logging is switched on so the client's error line reaches ShadowLog.
        LogUtils.enable()
        val activity = openVpn()
        val before = activity.binding!!.tvVpnStatus.text.toString()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        // No active network during the tap; the original info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null)
        go(activity)
        // Never true, so it runs the full 20 s timeout and lets any delayed state changes play out
        // before the checks.
        runUntil { false }
        // Restored before the asserts, so a failing assertion does not leave later tests without a
        // network.
        shadowOf(cm).setActiveNetworkInfo(network)
        LogUtils.setEnabled(false)
        assertTrue(machine.state.canStart)
        assertEquals(before, activity.binding!!.tvVpnStatus.text.toString())
        assertTrue(ShadowLog.getLogs().any { it.msg == "Connected Error: 1002" })
    }

    @Test
    fun coreErrorsShowTheirMessagesAndBlockConnecting() {
        // Each core error code is paired with the alert text it must show.
        for ((code, message) in listOf(100 to R.string.china_disable, 101 to R.string.sdk_disable)) {
            val activity = openVpn()
            activity.onCoreError(code)
            assertEquals(app.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            activity.binding!!.ivVpnGo.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(machine.state.canStart)
            // No permission request was started for result, so the tap was refused before any
            // connect.
            assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        }
    }

    /**
     * Null while the list has not set its adapter yet, which the callers turn into a count of 0.
     */
    private fun VPNServersActivity.serversAdapter(): VPNServersAdapter? =
        (binding!!.recyclerView.adapter as VPNServersAdapter?)

    companion object {
        // Held in the companion so one server and URL serve every test of the class.
        private var backend: BackendServer? = null
        private var url: String? = null

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend?.stop()
            backend = null
        }
    }
}

