package vpn.core;

import java.util.List;

import androidx.annotation.Keep;

/**
 * Callback interfaces. VpnManager registers a CoreListener through both addCoreListener and
 * addProxyListener, but only when the stored device id is valid.
 */
@Keep
public class VpnListeners {    @Keep    public interface VpnStatusListener {        void onVpnStateChanged(ServerProfile profile, VpnConnectionState state, int reason);        void onVpnTrafficUpdated(ServerProfile profile, VpnTraffic traffic);        void onVpnCountDown(int countdown, int total);        void onVpnError(int reason);    }    @Keep    public interface VpnPermissionListener {        void onVpnPermissionResult(boolean resultCode);    }    @Keep    public interface CoreListener {        void onCoreError(int reason);        void onProxyServersUpdated(List<ProxyServer> servers);    }}
