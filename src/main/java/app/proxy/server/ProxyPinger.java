/*
 * Keeps the VPN server list for the process. start runs refresh once on a background thread;
 * refresh loads the bundled list, pings each node's username value as a host, and passes both to
 * update. update replaces the ping map and the ranked list and sets loaded, and the getters read
 * whichever list is current. The inner Listeners class posts each notification to the main looper
 * and hands an already loaded list to a listener as soon as it is added.
 */
package app.proxy.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.proxy.model.PingResult;
import app.net.DeviceInfo;
import app.net.HttpRetryClient;
import app.net.PingProber;
import app.util.ConsentPrefs;
import app.vpn.service.AppContext;
import proxylib.core.service.model.ServerNode;
import vpn.core.ProxyServer;
import vpn.core.VpnErrorCodes;
import vpn.core.VpnListeners.CoreListener;

/**
 * The server list (res/raw/vpn_servers.json, shipped with the app) ranked by the ping of each
 * server's IP, fastest first; servers without a ping come last in list order. Listeners are held
 * weakly and called on the main thread: core errors 100 (region disabled) and 1000 (no network),
 * and every new list.
 */
public class ProxyPinger {
    private static final String TAG = "ProxyPinger";
    private static final int PING_TIMEOUT_SECONDS = 5;
    private static volatile ProxyPinger instance;

    private final Listeners listeners = new Listeners();
    /**
     * Guards start so the refresh thread is made at most once for this instance, even if that
     * refresh ends in an error.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * update replaces the whole list and never changes it in place, so a reader holding the old
     * list still sees a consistent one.
     */
    private volatile List<ServerNode> nodes = new ArrayList<>();
    private volatile Map<String, PingResult> pings = new HashMap<>();
    /**
     * Stays false until the first update; until then, new listeners get no list when added.
     */
    private volatile boolean loaded = false;

    public static ProxyPinger getInstance() {
        if (instance == null) {
            synchronized (ProxyPinger.class) {
                if (instance == null) instance = new ProxyPinger();
            }
        }
        return instance;
    }

    public void start() {
        if (started.compareAndSet(false, true)) {
            new Thread(this::refresh, TAG).start();
        }
    }

    private void refresh() {
        Context context = AppContext.INSTANCE.getContext();
        // In that region only the error is sent: no list is loaded, update never runs and loaded
        // stays false.
        if (DeviceInfo.getInstance().isChinaRegion()) {
            listeners.notifyError(VpnErrorCodes.VPN_DISABLED);
            return;
        }
        List<ServerNode> list = loadServerList(context);
        List<PingResult> results = new ArrayList<>();
        // Without a network the error is sent, but the list still goes to update with no pings, so
        // it keeps file order.
        if (!isNetworkAvailable()) {
            listeners.notifyError(VpnErrorCodes.ERROR_NETWORK);
        } else if (!list.isEmpty()) {
            List<String> hosts = new ArrayList<>();
            for (ServerNode node : list) hosts.add(node.getUsername());
            List<PingResult> pinged = new PingProber().pingAll(hosts, PING_TIMEOUT_SECONDS);
            // A null answer from the prober counts as no pings.
            if (pinged != null) results = pinged;
        }
        update(list, results);
    }

    /** Takes a new list and its pings, ranks it and hands it to the listeners. */
    public void update(List<ServerNode> list, List<PingResult> results) {
        Map<String, PingResult> byHost = new HashMap<>();
        for (PingResult r : results) byHost.put(r.host, r);
        pings = byHost;
        nodes = rank(list, byHost);
        loaded = true;
        ConsentPrefs.logDebug(TAG, "servers: " + nodes.size() + ", pinged: " + byHost.size());
        listeners.notifyServers(getProxyServers());
    }

    private static List<ServerNode> rank(List<ServerNode> list, Map<String, PingResult> byHost) {
        List<ServerNode> sorted = new ArrayList<>(list);
        // The sort is stable, so nodes with equal times keep list order. Example: A at 80 ms, B
        // unpinged and C at 40 ms rank as C, A, B.
        Collections.sort(sorted, (a, b) -> Long.compare(timeOf(byHost.get(a.getUsername())), timeOf(byHost.get(b.getUsername()))));
        return sorted;
    }

    private static long timeOf(PingResult r) {
        // No result, or a negative time, maps to the largest long, which ranks the node after
        // every pinged one.
        return r == null || r.timeMs < 0 ? Long.MAX_VALUE : r.timeMs;
    }

    private static List<ServerNode> loadServerList(Context context) {
        // Looks the raw resource up by name at run time; a missing one gives id 0, the open
        // throws, and the catch returns an empty list.
        int id = context.getResources().getIdentifier("vpn_servers", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            // The start-of-input delimiter makes the whole stream one token, an empty file reads
            // as an empty array, and JSON null falls back to an empty list below.
            List<ServerNode> list = new Gson().fromJson(scanner.hasNext() ? scanner.next() : "[]", new TypeToken<List<ServerNode>>() {}.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            ConsentPrefs.logInfo(TAG, "no server list: " + e);
            return new ArrayList<>();
        }
    }

    public List<ProxyServer> getProxyServers() {
        List<ProxyServer> servers = new ArrayList<>();
        // Builds a fresh list of server entries in ranked order on each call, copying node fields
        // as they stand.
        for (ServerNode node : nodes) {
            ProxyServer server = new ProxyServer();
            server.remark = node.getRemark();
            server.countryCode = node.getHost();
            server.countryName = node.getProtocol();
            server.city = node.getPort();
            servers.add(server);
        }
        return servers;
    }

    /** The pings of the servers in the region (all servers for an empty region), fastest first. */
    public List<PingResult> getServersForRegion(String region) {
        List<PingResult> results = new ArrayList<>();
        Map<String, PingResult> byHost = pings;
        for (ServerNode node : nodes) {
            PingResult r = byHost.get(node.getUsername());
            // Walking the ranked nodes keeps the result fastest first. Nodes without a ping are
            // left out, and a region matches a node's remark.
            if (r != null && (region == null || region.isEmpty() || region.equals(node.getRemark()))) {
                results.add(r);
            }
        }
        return results;
    }

    public boolean isNetworkAvailable() {
        return HttpRetryClient.isNetworkConnected(AppContext.INSTANCE.getContext());
    }

    public Listeners getListeners() {
        return listeners;
    }

    public class Listeners {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<WeakReference<CoreListener>> coreListeners = new CopyOnWriteArrayList<>();
        private final List<WeakReference<CoreListener>> proxyListeners = new CopyOnWriteArrayList<>();

        public void addCoreListener(CoreListener listener) {
            add(coreListeners, listener);
        }

        public void addProxyListener(CoreListener listener) {
            add(proxyListeners, listener);
        }

        public void removeCoreListener(CoreListener listener) {
            for (WeakReference<CoreListener> ref : coreListeners) {
                // The list is copy-on-write, so removing while iterating is allowed; cleared
                // references are dropped along the way.
                if (ref.get() == null || ref.get() == listener) coreListeners.remove(ref);
            }
        }

        private void add(List<WeakReference<CoreListener>> to, CoreListener listener) {
            to.add(new WeakReference<>(listener));
            // A list already loaded is handed over at once.
            if (loaded) {
                List<ProxyServer> servers = getProxyServers();
                // The lambda holds the listener strongly until the post runs, and the list is
                // taken now, on the adding thread.
                main.post(() -> listener.onProxyServersUpdated(servers));
            }
        }

        private List<CoreListener> all() {
            List<CoreListener> result = new ArrayList<>();
            for (WeakReference<CoreListener> ref : coreListeners) if (ref.get() != null) result.add(ref.get());
            // A listener added as both kinds is called once per notification, with core listeners
            // first.
            for (WeakReference<CoreListener> ref : proxyListeners) if (ref.get() != null && !result.contains(ref.get())) result.add(ref.get());
            return result;
        }

        void notifyError(int code) {
            // The listener set is read on the main thread when the post runs, not when the
            // notification is sent.
            main.post(() -> {
                for (CoreListener l : all()) l.onCoreError(code);
            });
        }

        void notifyServers(List<ProxyServer> servers) {
            main.post(() -> {
                for (CoreListener l : all()) l.onProxyServersUpdated(servers);
            });
        }
    }
}
