/*
 * Keeps the current VPN connection state in one companion field, set and read through a single
 * lazily created instance.
 */
package app.cleaner.manager

import vpn.core.VpnConnectionState

class VpnManager {

    fun setVpnState(state: VpnConnectionState) {
        vpnState = state
    }

    fun getVpnState(): VpnConnectionState = vpnState

    companion object {
        val instance: VpnManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VpnManager() }

        // Shared across instances; starts out disconnected.
        private var vpnState = VpnConnectionState.DISCONNECTED
    }
}
