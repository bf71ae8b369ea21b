// Stand-in for the VPN engine's VPN service. A plain bound service (declared in the ":bg"
// process) that carries no traffic: start(config) moves Connecting -> Connected, stop moves
// Stopping -> Stopped. It hosts the app's notification class (SSNotification.start/stop), counts
// the connected seconds, and reports the traffic it does not carry as zero. Clients talk to it
// through app.vpn.service.control.VpnController.
package app.vpn.service.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evretor.ss.SSNotification;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.service.aidl.IServiceCallback;
import app.core.service.base.host.ServiceHost;
import app.core.service.base.host.ServiceState;
import core.AppHost;
import ipc.common.model.profile.ProfileData;
import ipc.common.model.stats.TrafficData;

public class ServiceBase extends Service implements ServiceHost {
    public enum State { Connecting, Connected, Stopping, Stopped }

    public static final int MSG_REGISTER = 1, MSG_START = 2, MSG_STOP = 3, MSG_INTERVAL = 4, MSG_ADD_TIME = 5;
    public static final int MSG_REGISTERED = 11, MSG_STATE = 12, MSG_COUNTDOWN = 13, MSG_TRAFFIC = 14, MSG_PERSISTED = 15;
    public static final String KEY_CONFIG = "config", KEY_INTERVAL = "interval", KEY_MESSAGE = "message";
    public static final String KEY_REMAINING = "remaining", KEY_TOTAL = "total";

    private final Handler handler = new Handler(Looper.getMainLooper(), this::handle);
    private final Messenger messenger = new Messenger(handler);
    private final List<Messenger> clients = new ArrayList<>();
    private final List<IServiceCallback> callbacks = new ArrayList<>();
    private final Map<IServiceCallback, Runnable> updates = new HashMap<>();
    private State state = State.Stopped;
    private SSNotification notification;
    private int granted;
    private int connectedSeconds;
    private long trafficInterval;

    private final Runnable secondTick = new Runnable() {
        @Override
        public void run() {
            connectedSeconds++;
            sendCountDown();
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable trafficTick = new Runnable() {
        @Override
        public void run() {
            Bundle data = new Bundle();
            for (String key : new String[]{"txBytes", "rxBytes", "txPackets", "rxPackets"}) data.putLong(key, 0L);
            sendAll(Message.obtain(null, MSG_TRAFFIC), data);
            if (trafficInterval > 0) handler.postDelayed(this, trafficInterval);
        }
    };

    private final Core core = new Core() {
        @Override
        public Callbacks getCallbacks() {
            return callbackHost;
        }

        @Override
        public ServiceState getState() {
            return ServiceState.values()[state.ordinal()];
        }
    };

    private final Callbacks callbackHost = new Callbacks() {
        @Override
        public void addCallback(IServiceCallback callback) {
            if (!callbacks.contains(callback)) callbacks.add(callback);
        }

        @Override
        public void scheduleUpdates(IServiceCallback callback, long intervalMs) {
            cancelUpdates(callback);
            Runnable update = new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.statsUpdated(0, 0);
                        callback.trafficReceived(new TrafficData());
                    } catch (RemoteException ignored) {
                    }
                    handler.postDelayed(this, intervalMs);
                }
            };
            updates.put(callback, update);
            handler.postDelayed(update, intervalMs);
        }

        @Override
        public void cancelUpdates(IServiceCallback callback) {
            Runnable update = updates.remove(callback);
            if (update != null) handler.removeCallbacks(update);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public Core getCore() {
        return core;
    }

    private boolean handle(Message msg) {
        switch (msg.what) {
            case MSG_REGISTER:
                if (msg.replyTo != null && !clients.contains(msg.replyTo)) clients.add(msg.replyTo);
                Message reply = Message.obtain(null, MSG_REGISTERED, state.ordinal(), 0);
                reply.setData(times());
                send(msg.replyTo, reply);
                break;
            case MSG_START:
                startVpn(msg.getData().getString(KEY_CONFIG));
                break;
            case MSG_STOP:
                stopVpn();
                break;
            case MSG_INTERVAL:
                trafficInterval = msg.getData().getLong(KEY_INTERVAL);
                handler.removeCallbacks(trafficTick);
                if (trafficInterval > 0 && state == State.Connected) handler.postDelayed(trafficTick, trafficInterval);
                break;
            case MSG_ADD_TIME:
                granted += msg.arg1;
                break;
            default:
                return false;
        }
        return true;
    }

    private void startVpn(String config) {
        if (state != State.Stopped) return;
        ProfileData profile = new Gson().fromJson(config, ProfileData.class);
        granted = profile.duration;
        connectedSeconds = 0;
        setState(State.Connecting);
        try {
            notification = AppHost.AppContext.getNotificationClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("notification class", e);
        }
        notification.start(this, profile);
        setState(State.Connected);
        sendCountDown();
        handler.postDelayed(secondTick, 1000);
        if (trafficInterval > 0) handler.postDelayed(trafficTick, trafficInterval);
    }

    private void stopVpn() {
        if (state != State.Connected && state != State.Connecting) return;
        setState(State.Stopping);
        handler.removeCallbacks(secondTick);
        handler.removeCallbacks(trafficTick);
        if (notification != null) notification.stop();
        notification = null;
        sendAll(Message.obtain(null, MSG_PERSISTED), new Bundle());
        setState(State.Stopped);
    }

    private void setState(State newState) {
        state = newState;
        AppHost.AppContext.getSettings().setConnected(newState == State.Connected);
        Bundle data = new Bundle();
        data.putString(KEY_MESSAGE, newState.name());
        sendAll(Message.obtain(null, MSG_STATE, newState.ordinal(), 0), data);
        for (IServiceCallback callback : new ArrayList<>(callbacks)) {
            try {
                callback.stateChanged(newState.ordinal(), newState.name());
            } catch (RemoteException ignored) {
            }
        }
    }

    /** remaining: seconds left of the granted time; total: seconds connected in this session. */
    private Bundle times() {
        Bundle data = new Bundle();
        data.putInt(KEY_REMAINING, Math.max(granted - connectedSeconds, 0));
        data.putInt(KEY_TOTAL, connectedSeconds);
        return data;
    }

    private void sendCountDown() {
        sendAll(Message.obtain(null, MSG_COUNTDOWN), times());
    }

    private void sendAll(Message template, Bundle data) {
        for (Messenger client : new ArrayList<>(clients)) {
            Message msg = Message.obtain(template);
            msg.setData(data);
            if (!send(client, msg)) clients.remove(client);
        }
        template.recycle();
    }

    private static boolean send(Messenger client, Message msg) {
        try {
            client.send(msg);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }
}
