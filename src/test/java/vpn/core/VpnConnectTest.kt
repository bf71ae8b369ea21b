/*
 * Drives the VPN client directly through VpnManager and SSProxyMachine, without the app's screens,
 * against local BackendServer instances. It checks the states, errors and profile the client
 * reports. A listener records each state change, dropping repeats, and each error code.
 * connectAndWait requests the permission, grants it and waits for a new error or an end state.
 * Backends are kept per server list and key for the whole class, and EngineBinding hands over the
 * engine service. The file also holds a minimal SSNotification for the engine's notification.
 */
package vpn.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import app.core.proxy.model.PingResult
import app.proxy.backend.BackendServer
import app.proxy.server.ProxyPinger
import app.vpn.service.AppContext
import app.vpn.service.core.ServiceBase
import com.evretor.ss.SSProxyMachine
import com.google.gson.Gson
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import proxylib.core.service.model.ServerNode
import java.io.File
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = Application::class)
class VpnConnectTest {
    private val app: Application = org.robolectric.RuntimeEnvironment.getApplication()
    private val list = File("src/main/res/raw/vpn_servers.json").readText()
    private lateinit var machine: SSProxyMachine
    private lateinit var activity: ComponentActivity
    /**
     * State changes in order, with consecutive repeats collapsed by the listener.
     */
    private val states = mutableListOf<VpnConnectionState>()
    private val errors = mutableListOf<Int>()
    /**
     * The profile from the latest state change, which may be null.
     */
    private var profile: ServerProfile? = null
    private val listener = object : VpnListeners.VpnStatusListener, VpnListeners.VpnPermissionListener {
        override fun onVpnStateChanged(p: ServerProfile?, state: VpnConnectionState, reason: Int) {
            if (states.lastOrNull() != state) states.add(state)
            profile = p
        }
        override fun onVpnTrafficUpdated(p: ServerProfile?, traffic: VpnTraffic?) {}
        override fun onVpnCountDown(countdown: Int, total: Int) {}
        override fun onVpnError(reason: Int) { errors.add(reason) }
        // A granted permission connects at once with connect(null); a refusal does nothing.
        override fun onVpnPermissionResult(resultCode: Boolean) { if (resultCode) machine.connect(null) }
    }

    @Before
    fun setUp() {
        // Points backend.url at the shared server for the shipped list and APP_KEY before the
        // manager starts.
        backendWith(list, APP_KEY)
        VpnManager.getInstance().setAppKey(APP_KEY).setApplication(app).setMainActivity(ComponentActivity::class.java)
            .setNotificationClass(TestNotification::class.java).setDebug(false).start()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        activity = controller.get()
        // The machine comes from attachActivity between create and start/resume.
        // EngineBinding.bind then reads its controller's connection from the singleton, and does
        // work only the first time in the process.
        machine = VpnManager.getInstance().attachActivity(activity)
        controller.start().resume()
        EngineBinding.bind(app)
        machine.addListener(listener)
        // Drops the states reported during setup so that each test sees only its own.
        states.clear()
    }

    @After
    fun tearDown() {
        if (machine.state.canStop) {
            machine.stop()
            waitFor { machine.state == VpnConnectionState.DISCONNECTED }
        }
        // Removed so that listeners from earlier tests do not pile up on the singleton machine.
        machine.removeListener(listener)
    }

    /** Backends live until the class ends, so a request still queued in the client always finds its server. */
    private fun backendWith(servers: String, key: String) {
        // Keyed by the list text joined with the key. The same pair reuses its running server,
        // while a new pair starts another server whose URL is remembered in urls.
        val backend = backends.getOrPut(servers + key) { BackendServer(servers, listOf(key)).also { urls[it] = it.start(0) } }
        System.setProperty("backend.url", urls[backend]!!)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) = EngineBinding.waitFor(condition)

    private fun connectAndWait(): List<VpnConnectionState> {
        // Only errors added after this point end the wait.
        val errorCount = errors.size
        machine.requestPermission(listener)
        EngineBinding.grant(activity)
        // Ends on a new error, CONNECTED or DISCONNECTED, or after the 15 s of
        // EngineBinding.waitFor. The live list is returned, not a copy.
        waitFor { errors.size > errorCount || states.lastOrNull() == VpnConnectionState.CONNECTED || states.lastOrNull() == VpnConnectionState.DISCONNECTED }
        return states
    }

    @Test
    fun connectReachesConnectedWithTheNodesServerAndStopDisconnects() {
        // IDLE and DISCONNECTED are filtered out because they may come before the attempt. What
        // remains must be exactly CONNECTING, then CONNECTED.
        assertEquals(listOf(VpnConnectionState.CONNECTING, VpnConnectionState.CONNECTED), connectAndWait().filter { it != VpnConnectionState.IDLE && it != VpnConnectionState.DISCONNECTED })
        val node = Gson().fromJson(list, Array<ServerNode>::class.java)[0]
        // The profile's ip must carry the first node's username, and its countryCode the node's
        // host.
        assertEquals(node.username, profile!!.ip)
        assertEquals(node.host, profile!!.countryCode)
        assertEquals(true, AppContext.INSTANCE.settings.isConnected)
        states.clear()
        machine.stop()
        waitFor { states.lastOrNull() == VpnConnectionState.DISCONNECTED }
        assertEquals(listOf(VpnConnectionState.DISCONNECTING, VpnConnectionState.DISCONNECTED), states)
    }

    @Test
    fun clientRefusesWithoutServiceNetworkTokenOrStartableState() {
        // Three refusals in turn: no bound service, no active network, then a cleared store. Each
        // is undone right after its connect call, so each refusal is tested alone.
        EngineBinding.connection!!.onServiceDisconnected(ComponentName(app, ServiceBase::class.java))
        machine.connect(null)
        EngineBinding.connection!!.onServiceConnected(ComponentName(app, ServiceBase::class.java), EngineBinding.engine!!.onBind(Intent()))
        idle()

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        machine.connect(null)
        shadowOf(cm).setActiveNetworkInfo(network)

        AppContext.INSTANCE.settings.resetStore()
        machine.connect(null)
        AppContext.INSTANCE.settings.storeUserId(APP_KEY)
        // One code per refusal, in that order. None of them moved the machine out of IDLE or
        // DISCONNECTED.
        assertEquals(listOf(2000, 1002, 1007), errors)
        assertEquals(emptyList<VpnConnectionState>(), states.filter { it != VpnConnectionState.IDLE && it != VpnConnectionState.DISCONNECTED })

        errors.clear()
        connectAndWait()
        // A second connect while already connected is refused with its own code.
        machine.connect(null)
        assertEquals(listOf(2001), errors)
    }

    @Test
    fun backendErrorRepliesEndDisconnectedWithTheirCode() {
        // First a backend that accepts another key, then one with an empty list, then a local
        // server that answers /c with the 3 bytes %%%. Each attempt ends with one error, and the
        // codes are expected in that order.
        backendWith(list, "another-key")
        connectAndWait()
        backendWith("[]", APP_KEY)
        connectAndWait()
        val garbage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        garbage.createContext("/c") { it.sendResponseHeaders(200, 3); it.responseBody.use { o -> o.write("%%%".toByteArray()) } }
        garbage.start()
        // This server does not come from backendWith, so it stays outside the map and is stopped
        // here.
        System.setProperty("backend.url", "http://127.0.0.1:" + garbage.address.port)
        connectAndWait()
        garbage.stop(0)
        assertEquals(listOf(1003, 1006, 1005), errors)
        assertEquals(VpnConnectionState.DISCONNECTED, machine.state)
    }

    @Test
    fun pingerRanksServersByPingWithUnmeasuredLast() {
        val nodes = Gson().fromJson(list, Array<ServerNode>::class.java).toList()
        // nodes[2] at 3 ms, nodes[1] at 40 ms and nodes[0] unmeasured, so the ranking gives 2, 1,
        // then 0 last.
        val fast = PingResult(nodes[2].username).apply { timeMs = 3 }
        val slow = PingResult(nodes[1].username).apply { timeMs = 40 }
        ProxyPinger.getInstance().update(nodes, listOf(slow, fast))
        assertEquals(listOf(nodes[2].remark, nodes[1].remark, nodes[0].remark), ProxyPinger.getInstance().proxyServers.map { it.remark })
        // An empty region returns every result ordered by time, and a remark returns only that
        // server's result.
        assertEquals(listOf(fast, slow), ProxyPinger.getInstance().getServersForRegion(""))
        assertEquals(listOf(slow), ProxyPinger.getInstance().getServersForRegion(nodes[1].remark))
    }

    companion object {
        const val APP_KEY = "test-app-key"
        /**
         * Shared by all tests of the class and stopped in stopBackends.
         */
        private val backends = mutableMapOf<String, BackendServer>()
        private val urls = mutableMapOf<BackendServer, String>()

        @JvmStatic
        @AfterClass
        fun stopBackends() = backends.values.forEach { it.stop() }
    }
}

/**
 * A minimal SSNotification for the engine: id 7, a builder on channel vpn with a system icon,
 * empty lifecycle hooks, false from every update hook, and shouldRemoveNotification set to true.
 */
class TestNotification : com.evretor.ss.SSNotification() {
    override fun getNotificationId() = 7
    override fun createNotificationBuilder(service: android.app.Service, profile: ServerProfile?) =
        androidx.core.app.NotificationCompat.Builder(service, "vpn").setSmallIcon(android.R.drawable.ic_dialog_info)
    override fun onBeforeStart(context: Context) {}
    override fun onStateChanged(c: Context, b: androidx.core.app.NotificationCompat.Builder, p: ServerProfile?, s: VpnConnectionState) = false
    override fun onStatsUpdated(c: Context, b: androidx.core.app.NotificationCompat.Builder, p: ServerProfile?, tx: Int, rx: Int) = false
    override fun onProxyEvent(c: Context, b: androidx.core.app.NotificationCompat.Builder, p: ServerProfile?, t: VpnTraffic?) = false
    override fun shouldRemoveNotification(context: Context) = true
    override fun onStarted(context: Context) {}
    override fun onStopped(context: Context) {}
}
