// Stand-in for the VPN engine's service host interface: what the engine's VPN service offers the
// notification it hosts (SSNotification). Implemented by app.vpn.service.core.ServiceBase.
package app.core.service.base.host;

import app.core.service.aidl.IServiceCallback;

public interface ServiceHost {
    Core getCore();

    interface Core {
        Callbacks getCallbacks();

        ServiceState getState();
    }

    interface Callbacks {
        void addCallback(IServiceCallback callback);

        /** Calls statsUpdated and trafficReceived every intervalMs until cancelled. */
        void scheduleUpdates(IServiceCallback callback, long intervalMs);

        void cancelUpdates(IServiceCallback callback);
    }
}
