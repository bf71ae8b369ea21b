// Stand-in for the VPN engine's client-side controller: binds the engine's VPN service
// (app.vpn.service.core.ServiceBase, in the ":bg" process) and talks to it through Messengers, so
// it works across processes. It keeps the last state and times the service reported.
package app.vpn.service.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.vpn.service.core.ServiceBase;
import proxylib.core.service.stats.TrafficSnapshot;

public class VpnController {
    public interface Callback {
        void onServiceConnected(ServiceBinder service);

        void onServiceDisconnected();

        void onBinderDied();

        void onStateChanged(ServiceBase.State state, String message);

        void onTrafficPersisted();

        void onCountDown(int remaining, int total);

        void onTrafficUpdated(TrafficSnapshot stats);
    }

    private final boolean watchBinder;
    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper(), this::handle));
    private Callback callback;
    private ServiceConnection connection;
    private volatile Messenger service;
    private volatile IBinder binder;
    private volatile ServiceBase.State state = ServiceBase.State.Stopped;
    private volatile int preservedTime;
    private volatile int countDownTime;

    /** watchBinder: report the service's death through Callback.onBinderDied. */
    public VpnController(boolean watchBinder) {
        this.watchBinder = watchBinder;
    }

    public void bind(Context context, Callback callback) {
        this.callback = callback;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder b) {
                // Robolectric connects bound services with a null binder unless one is set for them.
                if (b == null) return;
                binder = b;
                service = new Messenger(b);
                if (watchBinder) {
                    try {
                        b.linkToDeath(() -> new Handler(Looper.getMainLooper()).post(callback::onBinderDied), 0);
                    } catch (RemoteException ignored) {
                    }
                }
                send(ServiceBase.MSG_REGISTER, 0, null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                callback.onServiceDisconnected();
            }
        };
        context.bindService(new Intent(context, ServiceBase.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        service = null;
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void start(String config) {
        Bundle data = new Bundle();
        data.putString(ServiceBase.KEY_CONFIG, config);
        send(ServiceBase.MSG_START, 0, data);
    }

    public void stopVpn() {
        send(ServiceBase.MSG_STOP, 0, null);
    }

    public void setTrafficInterval(long intervalMs) {
        Bundle data = new Bundle();
        data.putLong(ServiceBase.KEY_INTERVAL, intervalMs);
        send(ServiceBase.MSG_INTERVAL, 0, data);
    }

    public int getPreservedTime() {
        return preservedTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    /** Adds seconds to the granted time; returns the new remaining time. */
    public int addTime(int seconds) {
        send(ServiceBase.MSG_ADD_TIME, seconds, null);
        countDownTime += seconds;
        return countDownTime;
    }

    public ServiceBase.State getVpnState() {
        return state;
    }

    private void send(int what, int arg1, Bundle data) {
        Messenger target = service;
        if (target == null) return;
        Message msg = Message.obtain(null, what, arg1, 0);
        msg.replyTo = replies;
        if (data != null) msg.setData(data);
        try {
            target.send(msg);
        } catch (RemoteException ignored) {
        }
    }

    private boolean handle(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case ServiceBase.MSG_REGISTERED:
                state = ServiceBase.State.values()[msg.arg1];
                countDownTime = data.getInt(ServiceBase.KEY_REMAINING);
                preservedTime = data.getInt(ServiceBase.KEY_TOTAL);
                callback.onServiceConnected(new ServiceBinder(binder));
                break;
            case ServiceBase.MSG_STATE:
                state = ServiceBase.State.values()[msg.arg1];
                callback.onStateChanged(state, data.getString(ServiceBase.KEY_MESSAGE));
                break;
            case ServiceBase.MSG_COUNTDOWN:
                countDownTime = data.getInt(ServiceBase.KEY_REMAINING);
                preservedTime = data.getInt(ServiceBase.KEY_TOTAL);
                callback.onCountDown(countDownTime, preservedTime);
                break;
            case ServiceBase.MSG_TRAFFIC:
                TrafficSnapshot snapshot = new TrafficSnapshot();
                snapshot.txBytes = data.getLong("txBytes");
                snapshot.rxBytes = data.getLong("rxBytes");
                snapshot.txPackets = data.getLong("txPackets");
                snapshot.rxPackets = data.getLong("rxPackets");
                callback.onTrafficUpdated(snapshot);
                break;
            case ServiceBase.MSG_PERSISTED:
                callback.onTrafficPersisted();
                break;
            default:
                return false;
        }
        return true;
    }
}
