/*
 * Keeps a foreground-service notification in step with a VPN service host. start() builds the
 * notification through subclass hooks, adds a broadcast action, registers for screen broadcasts
 * and posts it with startForeground. A nested AIDL callback receives state, rate and traffic
 * events from the host's core and passes them to subclass hooks, re-posting the notification when
 * a hook returns true. This object is also the screen receiver, so screen-on and screen-off toggle
 * periodic updates while the core is connected. start() must run first, since host, profile,
 * builder and callback are only set there; stop() undoes the receiver, updates and foreground
 * state.
 */
package com.evretor.ss;

import ipc.common.model.stats.TrafficData;
import ipc.common.model.profile.ProfileData;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.annotation.Keep;
import app.common.ui.R;
import app.core.service.action.broadcast.BroadcastActions;
import app.core.service.aidl.IServiceCallback;
import app.core.service.base.host.ServiceHost;
import app.core.service.base.host.ServiceState;
import vpn.core.ServerProfile;
import vpn.core.VpnConnectionState;
import vpn.core.VpnTraffic;

@Keep
public abstract class SSNotification extends BroadcastReceiver {
   private ServiceCallback callback;
   private NotificationCompat.Builder notificationBuilder;
   private ServiceHost host;
   private ServerProfile config;
   /**
    * Records whether updates were scheduled, so disabling cancels them only when a schedule
    * exists.
    */
   private final AtomicBoolean timerActive = new AtomicBoolean(false);


   /**
    * Compares the id with ServiceState ordinals; an id matching none of Connecting, Connected,
    * Stopping or Stopped maps to IDLE.
    */
   private VpnConnectionState toConnectionState(int stateId) {
     if(stateId == ServiceState.Connecting.ordinal()) {
      return VpnConnectionState.CONNECTING;
   } else if(stateId == ServiceState.Connected.ordinal()) {
      return VpnConnectionState.CONNECTED;
   } else if(stateId == ServiceState.Stopping.ordinal()) {
      return VpnConnectionState.DISCONNECTING;
   } else {
    return stateId == ServiceState.Stopped.ordinal()?VpnConnectionState.DISCONNECTED:VpnConnectionState.IDLE;
   }
}

   private void registerScreenReceiver(Context context) {
   IntentFilter filter = new IntentFilter();
   filter.addAction(Intent.ACTION_SCREEN_ON);
   filter.addAction(Intent.ACTION_SCREEN_OFF);
   // Registers this object itself, so screen events reach onReceive; stop() unregisters the same
   // instance.
   context.registerReceiver(this, filter);
}

   /**
    * Builds a fresh Notification from the shared builder on each call, so changes made by hooks
    * appear in the posted notification.
    */
   private void startForegroundNotification() {
      ((Service) this.host).startForeground(this.getNotificationId(), this.notificationBuilder.build());
}

   // Periodic updates run only while the screen is on.
   private void setTimerEnabled(boolean enabled) {
      // Enabling registers the callback and asks for updates every 1000 ms; disabling is a no-op
      // unless a schedule is recorded, so repeated screen-off events or stop() after screen-off
      // cancel nothing twice.
      if(enabled) {
         this.host.getCore().getCallbacks().addCallback(this.callback);
         this.host.getCore().getCallbacks().scheduleUpdates(this.callback, 1000L);
         this.timerActive.set(true);
      } else if(this.timerActive.get()) {
         this.host.getCore().getCallbacks().cancelUpdates(this.callback);
         this.timerActive.set(false);
      }
}

   private boolean isScreenInteractive(Context context) {
      PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
      // A missing PowerManager counts as screen off, so start() then schedules no updates.
      return powerManager != null ? powerManager.isInteractive() : false;
   }

    public abstract int getNotificationId();

    public abstract NotificationCompat.Builder createNotificationBuilder(Service service, ServerProfile profile);

    public abstract void onBeforeStart(Context context);

    /**
     * A true return from this hook or the next two makes the callback re-post the notification
     * through startForeground.
     */
    public abstract boolean onStateChanged(Context context, NotificationCompat.Builder builder, ServerProfile profile, VpnConnectionState state);

    public abstract boolean onStatsUpdated(Context context, NotificationCompat.Builder builder, ServerProfile profile, int txRate, int rxRate);

    public abstract boolean onProxyEvent(Context context, NotificationCompat.Builder builder, ServerProfile profile, VpnTraffic traffic);

    public abstract boolean shouldRemoveNotification(Context context);

    public abstract void onStarted(Context context);

    public abstract void onStopped(Context context);

   private void addNotificationActions() {
      Context context = (Context)this.host;
      // The intent is limited to this app's package and carries the shared notification action, so
      // tapping the action sends a broadcast to this app.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, (new Intent(BroadcastActions.getNotificationAction())).setPackage(context.getPackageName()), 0);
      NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(R.drawable.ic_notification_action, context.getText(R.string.notification_action), pendingIntent);
      actionBuilder.setShowsUserInterface(false);
      NotificationCompat.Action action  = actionBuilder.build();
      // Invisible actions need API 24; older versions get a regular action.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
         this.notificationBuilder.addAction(action);
      } else {
         this.notificationBuilder.addInvisibleAction(action);
      }

   }

   /**
    * The private constructor leaves creation to the outer class, which makes one instance per
    * start().
    */
   public class ServiceCallback extends IServiceCallback.Stub {
      private ServiceCallback() {
      }

      @Override
      public void onServiceEvent() throws RemoteException {
      }

      @Override
      public void stateChanged(int stateId, String s) throws RemoteException {
         Context context = (Context) SSNotification.this.host;
         // The hook receives the builder and profile set up in start().
         VpnConnectionState connectionState = SSNotification.this.toConnectionState(stateId);
         if (SSNotification.this.onStateChanged(context, SSNotification.this.notificationBuilder, SSNotification.this.config, connectionState)) {
            SSNotification.this.startForegroundNotification();
         }

      }

      @Override
      public void statsUpdated(int txRate, int rxRate) throws RemoteException {
         Context context = (Context) SSNotification.this.host;
         if (SSNotification.this.onStatsUpdated(context, SSNotification.this.notificationBuilder, SSNotification.this.config, txRate, rxRate)) {
            SSNotification.this.startForegroundNotification();
         }

      }

      @Override
      public void trafficReceived(TrafficData data) throws RemoteException {

         // Wraps the raw IPC traffic data before the hook sees it.
         VpnTraffic traffic = new VpnTraffic(data);
         Context context = (Context) SSNotification.this.host;

         if(SSNotification.this.onProxyEvent(context,SSNotification.this.notificationBuilder,SSNotification.this.config,traffic)){

            SSNotification.this.startForegroundNotification();

         }
      }


   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Screen events are ignored unless the core reports Connected; ACTION_SCREEN_ON enables
      // updates and any other action disables them.
      if(this.host.getCore().getState() == ServiceState.Connected) {
         this.setTimerEnabled(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
      }

   }
   public void start(ServiceHost service, ProfileData profile) {
      Service serviceInstance = (Service) service;
      // Runs before any field is assigned, so this hook cannot rely on host, profile or builder.
      this.onBeforeStart(serviceInstance);

      this.host = service;
      this.config = new ServerProfile(profile);
      this.callback = new ServiceCallback();
      this.notificationBuilder = this.createNotificationBuilder(serviceInstance, this.config);

         // Actions are added before the first post, so the first notification already carries
         // them.
         this.addNotificationActions();
      // Matches the update schedule to the screen state at start.
      this.setTimerEnabled(this.isScreenInteractive((Context) this.host));
      this.registerScreenReceiver((Context)service);
      this.startForegroundNotification();
      this.onStarted(serviceInstance);
   }

   public void stop() {
      Service service = (Service)this.host;
      // Asked before teardown so the subclass decides whether stopForeground also removes the
      // notification.
      boolean removeNotification = this.shouldRemoveNotification(service);
      service.unregisterReceiver(this);
      this.setTimerEnabled(false);
      service.stopForeground(removeNotification);
      this.onStopped(service);
   }


}
