/*
 * Groups three callback interfaces. The first reports VPN state with progress, traffic, countdown
 * and error codes. The second reports whether VPN permission was granted. The third reports core
 * errors and updated proxy server lists, and VpnManager registers it as both core and proxy
 * listener.
 */
package vpn.core;

import java.util.List;

import androidx.annotation.Keep;

@Keep
public class VpnListeners {    @Keep    public interface VpnStatusListener {        void onVpnStateChanged(ServerProfile profile, VpnConnectionState state, int progress);        void onVpnTrafficUpdated(ServerProfile profile, VpnTraffic traffic);        void onVpnCountDown(int countdown, int total);        void onVpnError(int errorCode);    }    @Keep    public interface VpnPermissionListener {        void onVpnPermissionResult(boolean granted);    }    @Keep    public interface CoreListener {        void onCoreError(int errorCode);        void onProxyServersUpdated(List<ProxyServer> servers);    }}
