package ipc.common.model.stats;

import engine.core.model.stats.TrafficStats;

/** Traffic counters as the VPN service reports them. */
public class TrafficData extends TrafficStats {
}
