/*
 * Byte and packet counts for each direction. The TrafficStats constructor copies all four
 * counters, and the no-argument constructor leaves them zero.
 */
package vpn.core;

import engine.core.model.stats.TrafficStats;

import androidx.annotation.Keep;

@Keep
public class VpnTraffic{    public long txBytes;    public long rxBytes;    public long rxPackets;    public long txPackets;    public VpnTraffic() {    }    public VpnTraffic(TrafficStats stats) {        this.txBytes = stats.getTxBytes();        this.rxBytes = stats.getRxBytes();        this.txPackets = stats.getTxPackets();        this.rxPackets = stats.getRxPackets();    }}
