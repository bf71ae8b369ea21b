// Stand-in for the VPN engine's service callback interface (an AIDL interface in the engine): the
// service reports state, rates and traffic through it.
package app.core.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import ipc.common.model.stats.TrafficData;

public interface IServiceCallback extends IInterface {
    void onServiceEvent() throws RemoteException;

    void stateChanged(int state, String message) throws RemoteException;

    void statsUpdated(int txRate, int rxRate) throws RemoteException;

    void trafficReceived(TrafficData traffic) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
