/*
 * Connection lifecycle states, each fixing whether start or stop is allowed. Only IDLE and
 * DISCONNECTED allow start, and only CONNECTED allows stop. CONNECTING and DISCONNECTING allow
 * neither.
 */
package vpn.core;

import androidx.annotation.Keep;

@Keep
public enum VpnConnectionState {    IDLE(true, false), CONNECTING(false, false), CONNECTED(false, true), DISCONNECTING(false, false), DISCONNECTED(true, false);    public final boolean canStart;    public final boolean canStop;    VpnConnectionState(boolean canStart, boolean canStop) {        this.canStart = canStart;        this.canStop = canStop;    }    public boolean isCanStart() {        return canStart;    }    public boolean isCanStop() {        return canStop;    }}
