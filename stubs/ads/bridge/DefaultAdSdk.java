// Stand-in for the offerwall SDK's core behind app.tapjoy.TapjoyApi (not served by any registry):
// the AdSdk created when AdSdk loads. No server is reached: a connection attempt (through a
// ConnectionManager) succeeds when the app id is set and the device has a network. A requested
// placement's content has no items and is shown as FullscreenContent over the current activity.
// Tags, user id, user values, volume and version are kept for their getters; the other settings
// and listeners are not kept, and tracked events are only logged.
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tapjoy.TJPlacement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.sdk.AdListener;
import ads.sdk.ConnectCallback;
import ads.sdk.EventCallback;
import ads.sdk.ExtraListener;
import ads.sdk.PlacementListener;
import ads.sdk.PurchaseListener;
import ads.sdk.SdkListener;
import ads.sdk.SdkSettings;
import ads.sdk.SessionListener;
import app.net.HttpRetryClient;
import app.tapjoy.PlacementException;
import app.tapjoy.PlacementRegistry;

final class DefaultAdSdk extends AdSdk {
  private static final String TAG = "AdSdk";

  private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
  private final ConnectionManager connection = new ConnectionManager() {
    // Reports the result on another thread, after requestConnection has set CONNECTING.
    @Override
    public boolean startConnection(final Context appContext, final String appId, Hashtable<String, ?> params, final ConnectCallback listener) {
      if (appContext == null || StringUtils.isEmpty(appId)) {
        return false;
      }
      connectExecutor.execute(new Runnable() {
        @Override
        public void run() {
          // Here only the device's network state decides the result; the real SDK's connect call
          // contacts its servers, so a device with a network but no reachable server fails there
          // and succeeds here.
          boolean connected = HttpRetryClient.isNetworkConnected(appContext);
          if (connected) {
            context = appContext;
            ready = true;
          }
          if (listener != null) {
            if (connected) {
              listener.onConnectSuccess();
            } else {
              listener.onConnectFailure();
            }
          }
          ConnectionEvents.observable.post(connected);
        }
      });
      return true;
    }
  };
  private final SdkSettings settings = new SdkSettings() {
  };
  private final Set<String> tags = new LinkedHashSet<String>();
  private final Map<String, String> userProperties = new HashMap<String, String>();
  private Context context;
  private String userId;
  private String appVersion;
  private float volume = 1.0f;

  private static void log(String event, Object... values) {
    Log.i(TAG, event + " " + Arrays.toString(values));
  }

  /**
   * Builds the placement's content, reports it ready and shows it over the current activity.
   */
  private void requestContent(String placement) {
    ContentTracker tracker = ContentTracker.getInstance();
    FullscreenContent content = new FullscreenContent(tracker, placement, new PlacementConfig(placement), context);
    content.preload();
    if (content.isReady()) {
      tracker.showCallback.onReady(placement);
      content.show(tracker.showCallback, new ShowOptions());
    }
  }

  @Override public void resetState() {
  }

  @Override public void setUserId(String name) {
    userId = name;
  }

  @Override public boolean isConnected() {
    return connection.state == ConnectionManager.State.STATE_CONNECTED;
  }

  @Override public void setVolume(float v) {
    volume = v;
  }

  @Override public String getSdkVersion() {
    return Sdk.getVersion();
  }

  @Override public void setDebugLevel(int level) {
  }

  @Override public void setMediationName(String name) {
  }

  @Override public void setListener(SdkListener listener) {
  }

  @Override public void trackPurchase(String sku, String currency, double price, String transactionId) {
    log("purchase", sku, currency, price, transactionId);
  }

  @Override public void setCurrency(String unit) {
  }

  @Override public Set<String> getTags() {
    return new LinkedHashSet<String>(tags);
  }

  @Override public void setSoundEnabled(boolean v) {
  }

  @Override public String getUserValue(String name) {
    return userProperties.get(name);
  }

  @Override public void removeTag(String tag) {
    tags.remove(tag);
  }

  /**
   * Starts the Sdk module on the application context; a null context fails.
   */
  @Override public void initialize(Context context) throws PlacementException {
    if (context == null) {
      throw new PlacementException("The context is null");
    }
    Sdk.initialize(context);
    this.context = context.getApplicationContext();
    initialized = true;
  }

  @Override public void setDebugMode(boolean v) {
  }

  @Override public void onActivityStart(Activity activity) {
    ActivityTracker.onActivityStarted(activity);
  }

  @Override public void trackEvent(String param1, String param2, String param3, String param4, String param5, long param6) {
    log("event", param1, param2, param3, param4, param5, param6);
  }

  @Override public void registerCallback(int type, EventCallback listener) {
  }

  @Override public void startSession(Context context, String appId) {
    this.context = context.getApplicationContext();
  }

  @Override public float getVolume() {
    return volume;
  }

  @Override public String getUserId() {
    return userId;
  }

  /**
   * A new placement, registered under its name so its listener gets the content events.
   */
  @Override public TJPlacement createPlacement(String name, PlacementListener listener) {
    TJPlacement placement = new TJPlacement((app.tapjoy.PlacementListener) listener);
    PlacementRegistry.addPlacement(name, placement);
    return placement;
  }

  @Override public void setCacheEnabled(boolean enabled) {
  }

  /**
   * The placement registered under the name, or a new one.
   */
  @Override public TJPlacement getPlacement(String name, PlacementListener listener) {
    TJPlacement placement;
    synchronized (PlacementRegistry.getPlacements()) {
      placement = PlacementRegistry.getPlacements().get(name);
    }
    return placement != null ? placement : createPlacement(name, listener);
  }

  @Override public void attachSurface(GLSurfaceView surface) {
  }

  @Override public SdkSettings getSettings() {
    return settings;
  }

  @Override public void trackSession(String sessionId, String state, long data) {
    log("session", sessionId, state, data);
  }

  @Override public void onResume() {
  }

  @Override public void removeCustomProperty(String key) {
    userProperties.remove(key);
  }

  @Override public boolean requestConnection(Context context, String appId, Hashtable<String, ?> params, ConnectCallback listener) {
    return connection.requestConnection(context, appId, params, listener);
  }

  /**
   * True while an attempt runs or the next one is awaited.
   */
  @Override public boolean hasPendingRequest() {
    int state = connection.state;
    return state == ConnectionManager.State.STATE_CONNECTING || state == ConnectionManager.State.STATE_RECONNECTING
        || state == ConnectionManager.State.STATE_WAITING;
  }

  @Override public boolean connect(Context context, String appId, ConnectCallback listener) {
    return connection.requestConnection(context, appId, null, listener);
  }

  @Override public void onPause() {
  }

  @Override public void trackTime(String tag, long time) {
    log("time", tag, time);
  }

  @Override public void setCacheSize(int cacheSize) {
  }

  @Override public void clearTag(String tag) {
    tags.remove(tag);
  }

  @Override public boolean checkPermission(Context context, String key) {
    return context.checkCallingOrSelfPermission(key) == PackageManager.PERMISSION_GRANTED;
  }

  @Override public void setListenerEx(int index, ExtraListener listener) {
  }

  @Override public void trackAction(String action, String actionType, String data1, String data2) {
    log("action", action, actionType, data1, data2);
  }

  @Override public void setAppVersion(String ver) {
    appVersion = ver;
  }

  @Override public void setErrorMessage(int errorCode, String message) {
  }

  @Override public void setAdListener(AdListener listener) {
  }

  @Override public void setTags(Set<String> tags) {
    this.tags.clear();
    if (tags != null) {
      this.tags.addAll(tags);
    }
  }

  @Override public void trackAdEvent(String eventType, String adId, String adType, String timestamp) {
    log("ad", eventType, adId, adType, timestamp);
  }

  @Override public void trackDetailedEvent(String eventType, String timestamp, String adId, String deviceId, String sessionId, long count, String currency, long amount) {
    log("detailed", eventType, timestamp, adId, deviceId, sessionId, count, currency, amount);
  }

  @Override public void trackCustomEvent(String eventCategory, String eventData, String value, String additionalValue, Map<String, Long> metadata) {
    log("custom", eventCategory, eventData, value, additionalValue, metadata);
  }

  @Override public void removeUser(String userName) {
    if (userName != null && userName.equals(userId)) {
      userId = null;
    }
  }

  @Override public String getVersion() {
    return appVersion;
  }

  @Override public void trackAdView(String account, String adId, String eventType, String category, long duration) {
    log("view", account, adId, eventType, category, duration);
  }

  @Override public void setCountry(String countryCode) {
  }

  @Override public void onActivityStop(Activity activity) {
    ActivityTracker.onActivityStopped(activity);
  }

  /**
   * Requests the placement's content (the purchase listener is not kept).
   */
  @Override public void setPurchaseListener(String key, PurchaseListener listener) {
    requestContent(key);
  }

  @Override public void setSessionListener(SessionListener listener) {
  }

  @Override public void setDebugLogging(boolean enabled) {
  }

  @Override public void onActivityCreate(Activity activity) {
    ActivityTracker.setResumed(activity);
  }

  @Override public boolean isEnabled() {
    return ready;
  }

  @Override public void setUserProperty(String key, String value) {
    userProperties.put(key, value);
  }

  @Override public void trackFullEvent(String event, String action, String name, String text, String param, long timestamp, String value, long newValue, String metadata, long metadataTimestamp) {
    log("full", event, action, name, text, param, timestamp, value, newValue, metadata, metadataTimestamp);
  }

  @Override public void setDeviceInfo(Context context, Map<String, String> params) {
  }
}
