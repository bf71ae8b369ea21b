package proxylib.core.service.stats;

import engine.core.model.stats.TrafficStats;

/** Traffic counters as the VPN controller reports them. */
public class TrafficSnapshot extends TrafficStats {
}
