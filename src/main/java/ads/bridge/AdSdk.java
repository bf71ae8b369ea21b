/*
 * Abstract facade over an ad and analytics SDK that declares session, user, tag, volume,
 * placement, purchase and event-tracking operations with no bodies. Class loading runs a static
 * initializer that bootstraps two modules and then builds a DefaultAdSdk, which becomes both the
 * fixed default and the current instance. getInstance hands out that object, so callers go through
 * it rather than constructing implementations. Two public volatile flags, initialized and ready,
 * let any thread read the latest values written to them.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

import com.tapjoy.TJPlacement;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import ads.sdk.AdListener;
import ads.sdk.ConnectCallback;
import ads.sdk.EventCallback;
import ads.sdk.ExtraListener;
import app.tapjoy.PlacementException;
import ads.sdk.PlacementListener;
import ads.sdk.PurchaseListener;
import ads.sdk.SdkListener;
import ads.sdk.SdkSettings;
import ads.sdk.SessionListener;

/**
 *  Ponto de acesso ao SDK; a instância padrão é criada na carga da classe.
 */
public abstract class AdSdk {
  // Implementação padrão e instância atual
  private static final AdSdk DEFAULT;
  /**
   * Current instance; the static initializer sets it to the default, and no other assignment to it
   * appears here.
   */
  private static AdSdk instance;

  /**
   * Volatile, so a write on one thread is visible to readers on other threads without locking.
   * Both flags start false.
   */
  public volatile boolean initialized = false;
  public volatile boolean ready=false;

  /**
   * Calling this first triggers class initialization, so the static block has already run and a
   * DefaultAdSdk is returned.
   */
  public static AdSdk getInstance() {
    return instance;
  }

  public abstract void resetState();

  public abstract void setUserId(String name);

  public abstract boolean isConnected();

  public abstract void setVolume(float v);

  public abstract String getSdkVersion();

  public abstract void setDebugLevel(int level);

  public abstract void setMediationName(String name);

  public abstract void setListener(SdkListener listener);

  public abstract void trackPurchase(String sku, String currency, double price, String transactionId);

  public abstract void setCurrency(String unit);

  public abstract Set<String> getTags();

  public abstract void setSoundEnabled(boolean v);

  public abstract String getUserValue(String name);

  public abstract void removeTag(String tag);

  /**
   * Declared to throw PlacementException, so every caller must catch it or declare it.
   */
  public abstract void initialize(Context context) throws PlacementException;

  public abstract void setDebugMode(boolean v);

  public abstract void onActivityStart(Activity activity);

  public abstract void trackEvent(String param1, String param2, String param3, String param4, String param5, long param6);

  public abstract void registerCallback(int type, EventCallback listener);

  public abstract void startSession(Context context, String appId);

  public abstract float getVolume();

  public abstract String getUserId();

  public abstract TJPlacement createPlacement(String name, PlacementListener listener);

  public abstract void setCacheEnabled(boolean enabled);

  public abstract TJPlacement getPlacement(String name, PlacementListener listener);

  public abstract void attachSurface(GLSurfaceView surface);

  public abstract SdkSettings getSettings();

  public abstract void trackSession(String sessionId, String state, long data);

  public abstract void onResume();

  public abstract void removeCustomProperty(String key);



  /**
   * Same signature as ConnectionManager.requestConnection, including the params table and the
   * ConnectCallback that receives the outcome.
   */
  public abstract boolean requestConnection(Context context, String appId, Hashtable<String, ?> params, ConnectCallback listener);

  public abstract  boolean hasPendingRequest();

  public abstract boolean connect(Context context, String appId, ConnectCallback listener);

  public abstract void onPause();

  public abstract void trackTime(String tag, long time);

  public abstract void setCacheSize(int cacheSize);

  public abstract void clearTag(String tag);

  public abstract boolean checkPermission(Context context, String key);

  public abstract  void setListenerEx(int index, ExtraListener listener);

  public abstract  void trackAction(String action, String actionType, String data1, String data2);
  public abstract void setAppVersion(String ver);

  public abstract void setErrorMessage(int errorCode, String message);

  public abstract void setAdListener(AdListener listener);

  public abstract  void setTags(Set<String> tags);

  public abstract void trackAdEvent(String eventType, String adId, String adType, String timestamp);


  public abstract  void trackDetailedEvent(String eventType, String timestamp, String adId, String deviceId, String sessionId, long count, String currency, long amount);

  public abstract void trackCustomEvent(String eventCategory, String eventData, String value, String additionalValue, Map<String, Long> metadata);

  public abstract void removeUser(String userName);

  public abstract String getVersion();

  public abstract  void trackAdView(String account, String adId, String eventType, String category, long duration);

  public abstract void setCountry(String countryCode);

  public abstract void onActivityStop(Activity activity);

  public abstract  void setPurchaseListener(String key, PurchaseListener listener);

  public abstract void setSessionListener(SessionListener listener);

  public abstract void setDebugLogging(boolean enabled);
  public abstract void onActivityCreate(Activity activity);

  public abstract boolean isEnabled();

  public abstract void setUserProperty(String key, String value);

  public abstract void trackFullEvent(String event, String action, String name, String text, String param,long timestamp, String value, long newValue, String metadata, long metadataTimestamp) ;
  public abstract void setDeviceInfo(Context context, Map<String, String> params);

  static {
    // Both bootstrap calls run before DefaultAdSdk is constructed, so its constructor sees
    // whatever they set up. If any step throws, class initialization fails with
    // ExceptionInInitializerError, and later uses of AdSdk fail with NoClassDefFoundError.
    CoreBootstrap.init();
    ModuleBootstrap.init();
    DEFAULT = new DefaultAdSdk();
    // The default object is also the initial current instance, so getInstance and DEFAULT refer to
    // the same object unless instance is reassigned.
    instance = DEFAULT;
  }
}
