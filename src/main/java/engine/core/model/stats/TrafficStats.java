package engine.core.model.stats;

/**
 * Byte and packet counters of a VPN session.
 */
public class TrafficStats {
    public long txBytes;
    public long rxBytes;
    public long txPackets;
    public long rxPackets;

    public long getTxBytes() { return txBytes; }
    public long getRxBytes() { return rxBytes; }
    public long getTxPackets() { return txPackets; }
    public long getRxPackets() { return rxPackets; }
}
