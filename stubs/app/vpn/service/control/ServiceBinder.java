// Stand-in for the VPN engine's handle on a bound VPN service (app.vpn.service.control).
package app.vpn.service.control;

import android.os.IBinder;

public class ServiceBinder {
    public final IBinder binder;

    public ServiceBinder(IBinder binder) {
        this.binder = binder;
    }
}
