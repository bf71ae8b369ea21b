/*
 * Coordinates one VPN connection for the app. It binds to the VPN service through a VpnController,
 * asks ConnectManager for server details, and starts the tunnel when ConnectManager reports
 * success through onSuccess. The connection state and progress live in two atomic integers.
 * Service callbacks, ConnectManager callbacks and a countdown timer update them, and the changes
 * are then sent to weakly held status listeners. Each listener entry remembers the last state and
 * progress it received, so unchanged values are not sent again. Connect, repair, stop and
 * allowance calls fail with SERVICE_NOT_BOUND until onServiceConnected has set serviceBound.
 */
package com.evretor.ss;

import proxylib.core.service.model.ServerNode;
import proxylib.core.service.stats.TrafficSnapshot;
import proxylib.core.ui.contract.VpnPermissionContract;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import vpn.core.VpnConnectionState;
import vpn.core.VpnErrorCodes;
import vpn.core.VpnListeners.VpnPermissionListener;
import vpn.core.VpnListeners.VpnStatusListener;
import vpn.core.ProxyServer;
import vpn.core.ServerProfile;
import vpn.core.VpnTraffic;

import androidx.annotation.Keep;
import app.proxy.ServiceAction;
import app.net.CountdownTimer;
import app.net.DeviceInfo;
import app.proxy.server.ConnectManager;
import app.proxy.server.ProxyPinger;
import app.core.proxy.model.ServerResponse;
import app.util.ConsentPrefs;
import app.util.StringUtils;
import app.vpn.service.AppContext;
import app.vpn.service.control.ServiceBinder;
import app.vpn.service.control.VpnController;
import app.vpn.service.core.ServiceBase;
import app.vpn.service.store.NodeCache;

/**
 * Singleton that is the listener for ConnectManager replies and for ticks of its own
 * connect/repair timer.
 */
@Keep
public class SSProxyMachine implements ConnectManager.ConnectListener, CountdownTimer.TickListener {
    private final static String TAG = "SSProxyMachine";
    private final static int CONNECT_DELAY_MS = 0;
    private final static int REPAIR_DELAY_MS = 500;
    /**
     * Passed as the alarm of every connect or repair CountdownTimer built in startTimer.
     */
    private final static int TIMEOUT_MS = 8000;
    /**
     * Tick spacing for the timer; each tick may update the CONNECTING progress in onTick.
     */
    private final static int TICK_INTERVAL_MS = 200;


    private final VpnController vpnController;
    /**
     * Entries hold weak references, so a listener that is never removed can still be collected;
     * dead entries are pruned before each broadcast.
     */
    private final List<ListenerEntry> listeners = Collections.synchronizedList(new ArrayList<>());
    private final AtomicBoolean serviceBound = new AtomicBoolean(false);
    /**
     * Holds a VpnConnectionState ordinal rather than the enum, so it can be swapped atomically;
     * getState converts it back.
     */
    private final AtomicInteger state = new AtomicInteger(VpnConnectionState.IDLE.ordinal());
    /**
     * Percentage shown with the state: setState forces 100, setConnecting sets the given value,
     * and onTick sets the countdown percentage.
     */
    private final AtomicInteger progress = new AtomicInteger(0);
    private ActivityResultLauncher<Void> permissionLauncher = null;
    /**
     * Weak, so a permission result that arrives after the requester is gone is dropped in
     * PermissionResultCallback.
     */
    private WeakReference<VpnPermissionListener> permissionCallback = null;

    /**
     * Node from the last successful connect or restored from NodeCache; repair and allowance calls
     * refuse to run while it is null.
     */
    private ServerNode currentProfile = null;
    private ServerProfile vpnInfo = null;
    private ProxyServer connectedServer = null;

    private CountdownTimer connectTimer = null;

    private static SSProxyMachine instance = null;
    /**
     * Created lazily on first use; creating it binds the VPN service, so state is not usable until
     * onServiceConnected arrives.
     */
    public static SSProxyMachine getInstance() {
        if (instance == null) {
            synchronized (SSProxyMachine.class) {
                if (instance == null) {
                    instance = new SSProxyMachine();
                }
            }
        }
        return instance;
    }

    /**
     * Without this registration permissionLauncher stays null and requestPermission does nothing;
     * registerForActivityResult must be called before the activity is started.
     */
    public void registerPermissionLauncher(ComponentActivity activity) {
        permissionLauncher = activity.registerForActivityResult(new VpnPermissionContract(), new PermissionResultCallback());
    }

    /**
     * serviceBound stays false until the controller reports the connection through
     * VpnServiceCallback.
     */
    private SSProxyMachine() {
        Context context = AppContext.INSTANCE.getContext();
        vpnController = new VpnController(true);
        vpnController.bind(context, new VpnServiceCallback());
        ConnectManager.getInstance().setListener(this);
    }

    private class PermissionResultCallback implements ActivityResultCallback<Boolean> {

        @Override
        public void onActivityResult(Boolean result) {
            VpnPermissionListener callback = null != permissionCallback ? permissionCallback.get() : null;
            if (null != callback) {
                callback.onVpnPermissionResult(result);
            }
        }
    }

    /**
     * Identity is the listener's hashCode; a null state means this entry has not yet been sent any
     * state.
     */
    private static final class ListenerEntry {
        private final int listenerHash;
        private final WeakReference<VpnStatusListener> listenerRef;
        private VpnConnectionState state;
        private int progress;

        private ListenerEntry(@NonNull VpnStatusListener l) {
            this.listenerHash = l.hashCode();
            this.listenerRef = new WeakReference<>(l);
            this.state = null;
            this.progress = 0;
        }
    }

    /**
     * Used before every broadcast so that entries whose listeners were collected stop taking up
     * the list.
     */
    private void removeDeadListeners() {
        Iterator<ListenerEntry> it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = it.next();
            VpnStatusListener callback = entry.listenerRef.get();
            if (null == callback) {
                it.remove();
            }
        }
    }

    private class VpnServiceCallback implements VpnController.Callback {

        @Override
        public void onServiceConnected(@NonNull ServiceBinder service) {
            ConsentPrefs.debug(TAG, "onServiceConnected");
            serviceBound.set(true);
            refreshState();
            pushStateToListeners();
        }

        @Override
        public void onServiceDisconnected() {
            ConsentPrefs.debug(TAG, "onServiceDisconnected");
            serviceBound.set(false);
        }

        @Override
        public void onBinderDied() {
            ConsentPrefs.debug(TAG, "onBinderDied");
            Context context = AppContext.INSTANCE.getContext();
            vpnController.unbind(context);
            vpnController.bind(context, this);
        }

        @Override
        public void onStateChanged(@NonNull ServiceBase.State state, @Nullable String message) {
            ConsentPrefs.debug(TAG, "stateChanged. state=" + state.name() + ", msg=" + message);
            mapVpnStatus(state);
            notifyStateChanged();
        }

        @Override
        public void onTrafficPersisted() {
            ConsentPrefs.debug(TAG, "trafficPersisted");
        }

        @Override
        public void onCountDown(int remainingTime, int totalTime) {
            notifyCountDown(remainingTime, totalTime);
        }

        @Override
        public void onTrafficUpdated(@NonNull TrafficSnapshot stats) {
            notifyTrafficUpdated(new VpnTraffic(stats));
        }
    }

    @Keep
    public ServerProfile getVpnInfo() {
        return vpnInfo;
    }

    @Keep
    public ProxyServer getConnectedServer() {
        return connectedServer;
    }

    @Keep
    @NonNull
    public VpnConnectionState getState() {
        final int ordinal = state.get();
        if (ordinal < 0 || ordinal >= VpnConnectionState.values().length) {
            return VpnConnectionState.IDLE;
        }
        return VpnConnectionState.values()[ordinal];
    }

    @Keep
    public int getRemainingTime() {
        return AppContext.INSTANCE.getSettings().isUnlimited() ? 0 : vpnController.getPreservedTime();
    }

    @Keep
    public void addListener(@NonNull VpnStatusListener l) {
        for (ListenerEntry entry : listeners) {
            if (entry.listenerHash == l.hashCode()) {
                return;
            }
        }
        ListenerEntry entry = new ListenerEntry(l);
        listeners.add(entry);
        vpnController.setTrafficInterval(500L);
        pushStateToListener(entry);
    }

    @Keep
    public void removeListener(@NonNull VpnStatusListener l) {
        Iterator<ListenerEntry> it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = it.next();
            VpnStatusListener cb = entry.listenerRef.get();
            if (cb == null || entry.listenerHash == l.hashCode()) {
                it.remove();
            }
        }
        if (listeners.size() == 0) {
            vpnController.setTrafficInterval(0L);
        }
    }

    @Keep
    public void requestPermission(VpnPermissionListener callback) {
        if (null != callback) {
            permissionCallback = new WeakReference<>(callback);
        }
        if (null != permissionLauncher) {
            permissionLauncher.launch(null);
        }
    }

    @Keep
    public int addTrafficAllowance(int delta) {
        if (!serviceBound.get()) {
            notifyError(VpnErrorCodes.SERVICE_NOT_BOUND);
            return 0;
        }
        if (AppContext.INSTANCE.getSettings().isUnlimited()) {
            return 0;
        }

        if (state.get() != VpnConnectionState.CONNECTED.ordinal()) {
            return 0;
        }
        if (null == currentProfile) {
            return 0;
        }

        // A negative preserved time counts as 0: preserved 30000 plus delta 60000 renews with
        // 90000, while preserved -5 plus delta 60000 renews with 60000.
        final int newTotal = Math.max(vpnController.getPreservedTime(), 0) + delta;
        ConnectManager.getInstance().renew(currentProfile.getUsername(), currentProfile.getServerId(), newTotal);

        return vpnController.addTime(delta);
    }

    @Keep
    public void connect(@Nullable ProxyServer server) {
        AppContext.INSTANCE.getSettings().setUnlimited(true);
        startConnect(server);
    }

    @Keep
    public void connectWithTimeout(@Nullable ProxyServer server, int milliseconds) {
        if (milliseconds <= 0) {
            notifyError(2003);
            return;
        }
        AppContext.INSTANCE.getSettings().setUnlimited(false);
        AppContext.INSTANCE.getSettings().setTimeLimit(milliseconds);
        startConnect(server);
    }

    @Keep
    public void startConnect(@Nullable ProxyServer server) {
        int errorCode = 0;
        do {
            if (!serviceBound.get()) {
                errorCode = VpnErrorCodes.SERVICE_NOT_BOUND;
                break;
            }
            if (!ProxyPinger.getInstance().isNetworkAvailable()) {
                errorCode = VpnErrorCodes.NETWORK_UNAVAILABLE;
                break;
            }
            if (StringUtils.isEmpty(DeviceInfo.getInstance().getAccountToken())) {
                errorCode = 1007;
                break;
            }
            if (!getState().isCanStart()) {
                errorCode = VpnErrorCodes.NOT_STARTABLE;
                break;
            }

            // CONNECTING at progress 0 is set before the timer starts, because onTick updates
            // progress only while the state is CONNECTING.
            setConnecting(0);
            notifyStateChanged();

            startTimer(ServiceAction.CONNECT);

            // A null server sends a null remark to ConnectManager.
            String remark = (null != server) ? server.remark : null;

            if (AppContext.INSTANCE.getSettings().isUnlimited()) {
                ConnectManager.getInstance().connect(remark, 300);
            } else {
                int affordTime = AppContext.INSTANCE.getSettings().getTimeLimit();
                ConnectManager.getInstance().connect(remark, affordTime);
            }
        } while (false);

        if (errorCode != 0) {
            notifyError(errorCode);
        }
    }

    @Keep
    public void repairConnection() {
        if (!serviceBound.get()) {
            notifyError(VpnErrorCodes.SERVICE_NOT_BOUND);
            return;
        }

        final VpnConnectionState state = getState();
        final int preservedTime = vpnController.getPreservedTime();

        if (!state.isCanStop() || null == currentProfile || preservedTime <= 0) {
            notifyError(2002);
            return;
        }

        vpnController.stopVpn();
        // The repair timer waits REPAIR_DELAY_MS before ticking. The state is not set to
        // CONNECTING here, so ticks change progress only if the service has reported Connecting.
        startTimer(ServiceAction.REPAIR);
        ConnectManager.getInstance().repair(currentProfile.getRemark(), currentProfile.getUsername(), currentProfile.getServerId(), preservedTime);
    }

    @Keep
    public void stop() {
        if (!serviceBound.get()) {
            notifyError(VpnErrorCodes.SERVICE_NOT_BOUND);
            return;
        }

        final VpnConnectionState state = getState();
        if (!state.isCanStop()) {
            return;
        }

        vpnController.stopVpn();
        ConnectManager.getInstance().disconnect();
    }

    @Override
    public void onSuccess(@NonNull ServerResponse response) {
        // The timer is cancelled first so that no tick changes progress after the reply. The node
        // is cached so refreshState can restore it after a rebind.
        cancelConnectTimer();
        final ServerNode serverNode = response.getServerNode();

        NodeCache.Companion.save(serverNode);

        // The profile is applied before starting, so vpnInfo is already set when the service's
        // state callbacks reach listeners.
        applyProfile(serverNode);
        vpnController.start(response.config);
    }

    @Override
    public void onError(int code) {
        // Failure settles the state at DISCONNECTED with progress 100. Listeners get the state
        // change first and then the error code.
        cancelConnectTimer();
        setState(VpnConnectionState.DISCONNECTED);
        notifyStateChanged();
        notifyError(code);
    }

    @Override
    public void onTick(String tag, int timeRemain, int timePassed) {
        // Progress falls as time passes: 6000 remaining and 2000 passed gives 600000 / 8000 = 75.
        int count = timeRemain * 100 / (timePassed + timeRemain);
        // A tick still running when a reply has settled the state must not bring CONNECTING back.
        if (getState() != VpnConnectionState.CONNECTING) return;
        // Progress is sent only when it differs from what each entry last received, because
        // notifyStateChanged compares it.
        progress.set(count);
        notifyStateChanged();

        ConsentPrefs.info(TAG, "connecting timer count down: " + count);
    }

    /**
     * Any running timer is cancelled first, so at most one connect or repair timer is active. The
     * tag records which action started it.
     */
    private void startTimer(ServiceAction action) {
        ConsentPrefs.info(TAG, "start " + action.name() + " timer ...");
        cancelConnectTimer();
        int delayMs = action == ServiceAction.CONNECT ? CONNECT_DELAY_MS : REPAIR_DELAY_MS;
        connectTimer = new CountdownTimer()
                .setAlarm(TIMEOUT_MS)
                .setDelay(delayMs)
                .setInterval(TICK_INTERVAL_MS)
                .setUnit(TimeUnit.MILLISECONDS)
                .setListener(this);
        connectTimer.setTag(action.name());
        connectTimer.start();
    }

    /**
     * Nulling the field after stop lets startTimer and onSuccess call this again without effect.
     */
    private void cancelConnectTimer() {
        if (null != connectTimer) {
            ConsentPrefs.info(TAG, "stop connecting timer !!!");
            connectTimer.stop();
            connectTimer = null;
        }
    }

    /**
     * A null node clears both derived objects. Otherwise fresh ProxyServer and ServerProfile
     * objects are built each time, so earlier references keep their old values.
     */
    private void applyProfile(ServerNode serverNode) {
        this.currentProfile = serverNode;
        if (null == this.currentProfile) {
            this.connectedServer = null;
            this.vpnInfo = null;

        } else {
            this.connectedServer = new ProxyServer();
            this.connectedServer.remark = this.currentProfile.getRemark();
            this.connectedServer.countryCode = this.currentProfile.getHost();
            this.connectedServer.countryName = this.currentProfile.getProtocol();
            this.connectedServer.city = this.currentProfile.getPort();

            this.vpnInfo = new ServerProfile();
            this.vpnInfo.countryCode = this.currentProfile.getHost();
            this.vpnInfo.countryName = this.currentProfile.getProtocol();
            this.vpnInfo.city = this.currentProfile.getPort();
            this.vpnInfo.ip = this.currentProfile.getUsername();
            this.vpnInfo.port = this.currentProfile.getServerId();
        }
    }


    /**
     * Service states other than the four matched here map to IDLE.
     */
    private void mapVpnStatus(@NonNull ServiceBase.State status) {
        VpnConnectionState state = VpnConnectionState.IDLE;
        if (status == ServiceBase.State.Connecting) {
            state = VpnConnectionState.CONNECTING;
        } else if (status == ServiceBase.State.Connected) {
            state = VpnConnectionState.CONNECTED;
        } else if (status == ServiceBase.State.Stopping) {
            state = VpnConnectionState.DISCONNECTING;
        } else if (status == ServiceBase.State.Stopped) {
            state = VpnConnectionState.DISCONNECTED;
        }
        setState(state);
    }

    /**
     * A settled state always carries progress 100; only setConnecting and onTick use other values.
     */
    private void setState(VpnConnectionState s) {
        state.set(s.ordinal());
        progress.set(100);
    }

    private void setConnecting(int p) {
        state.set(VpnConnectionState.CONNECTING.ordinal());
        progress.set(p);
    }

    /**
     * The cached node is loaded only when no profile is in memory, so a profile from onSuccess is
     * not replaced by the stored one.
     */
    private void refreshState() {
        ServiceBase.State cachedState = vpnController.getVpnState();
        mapVpnStatus(cachedState);

        if (null == currentProfile) {
            ServerNode cachedNode = NodeCache.Companion.load();
            applyProfile(cachedNode);
        }
    }

    /**
     * Reaches only entries that have never received a state, such as listeners added while the
     * service was unbound, whose immediate push returned early.
     */
    private void pushStateToListeners() {
        if (!serviceBound.get()) {
            return;
        }

        VpnConnectionState state = getState();
        int pg = progress.get();
        int remainingTime = vpnController.getCountDownTime();
        int totalTime = vpnController.getPreservedTime();
        for (ListenerEntry entry : listeners) {
            VpnStatusListener callback = entry.listenerRef.get();
            if (null == callback) {
                continue;
            }
            // only listeners that have not received any state yet
            if (entry.state == null) {
                callback.onVpnStateChanged(vpnInfo, state, pg);
                entry.state = state;
                entry.progress = pg;

                callback.onVpnCountDown(remainingTime, totalTime);
            }
        }
    }

    /**
     * Unlike notifyStateChanged, this sends the state even if the entry already has it, then
     * follows with the countdown.
     */
    private void pushStateToListener(@NonNull ListenerEntry entry) {
        VpnStatusListener callback = entry.listenerRef.get();
        if (null == callback) {
            return;
        }
        if (!serviceBound.get()) {
            return;
        }

        VpnConnectionState state = getState();
        int pg = progress.get();
        int remainingTime = vpnController.getCountDownTime();
        int totalTime = vpnController.getPreservedTime();
        callback.onVpnStateChanged(vpnInfo, state, pg);
        entry.state = state;
        entry.progress = pg;

        callback.onVpnCountDown(remainingTime, totalTime);
    }

    /**
     * Countdown values are forwarded to every live listener as they arrive, with no check for
     * repeats.
     */
    private void notifyCountDown(int remainingTime, int totalTime) {
        removeDeadListeners();
        for (ListenerEntry entry : listeners) {
            VpnStatusListener callback = entry.listenerRef.get();
            if (callback != null) {
                callback.onVpnCountDown(remainingTime, totalTime);
            }
        }
    }

    /**
     * Each update is paired with the current vpnInfo, which may be null before any profile has
     * been applied.
     */
    private void notifyTrafficUpdated(@NonNull VpnTraffic traffic) {
        removeDeadListeners();
        for (ListenerEntry entry : listeners) {
            VpnStatusListener callback = entry.listenerRef.get();
            if (callback != null) {
                callback.onVpnTrafficUpdated(vpnInfo, traffic);
            }
        }
    }

    /**
     * An entry is called only when the state or progress differs from what it last received, so
     * repeated ticks with the same percentage are not repeated.
     */
    private void notifyStateChanged() {
        removeDeadListeners();
        VpnConnectionState state = getState();
        int pg = progress.get();
        for (ListenerEntry entry : listeners) {
            VpnStatusListener callback = entry.listenerRef.get();
            if (null == callback) {
                continue;
            }
            if (state != entry.state || pg != entry.progress) {
                callback.onVpnStateChanged(vpnInfo, state, pg);
                entry.state = state;
                entry.progress = pg;
            }
        }
    }

    /**
     * Errors go to every live listener; the state is not changed here.
     */
    private void notifyError(int errorCode) {
        removeDeadListeners();
        for (ListenerEntry entry : listeners) {
            VpnStatusListener callback = entry.listenerRef.get();
            if (callback != null) {
                callback.onVpnError(errorCode);
            }
        }
    }
}
