/*
 * Holds one VPN profile's settings: route, remote DNS, per-app proxying, bypass, UDP DNS, IPv6,
 * metered, plugin and UDP fallback, plus tx, rx and total counters. The class offers setters only.
 * The flags and udpFallback are boxed, so each stays null until its setter runs.
 */
package shared.data.db.model;

/**
 * A VPN profile as the engine's settings fill it in.
 */
public class Profile {
    private String route;
    private String remoteDns;
    private Boolean proxyApps;
    private Boolean bypass;
    /**
     * A single String rather than a collection, so any list it carries is packed into one value by
     * the caller of setProxyedApps.
     */
    private String proxyedApps;
    private Boolean udpDns;
    private Boolean ipv6;
    private Boolean metered;
    private String plugin;
    private Long udpFallback;
    /**
     * Unlike the boxed settings above, the three counters are primitives that start at 0 and can
     * never be null.
     */
    private long tx;
    private long rx;
    private long total;

    public void setRoute(String route) { this.route = route; }
    public void setRemoteDns(String remoteDns) { this.remoteDns = remoteDns; }
    public void setProxyApps(Boolean proxyApps) { this.proxyApps = proxyApps; }
    public void setBypass(Boolean bypass) { this.bypass = bypass; }
    public void setProxyedApps(String proxyedApps) { this.proxyedApps = proxyedApps; }
    public void setUdpDns(Boolean udpDns) { this.udpDns = udpDns; }
    public void setIpv6(Boolean ipv6) { this.ipv6 = ipv6; }
    public void setMetered(Boolean metered) { this.metered = metered; }
    public void setPlugin(String plugin) { this.plugin = plugin; }
    public void setUdpFallback(Long udpFallback) { this.udpFallback = udpFallback; }
    public void setTx(long tx) { this.tx = tx; }
    public void setRx(long rx) { this.rx = rx; }
    public void setTotal(long total) { this.total = total; }
}
