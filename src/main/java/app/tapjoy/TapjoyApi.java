/*
 * Static methods that hand each call to the shared instance returned by AdSdk.getInstance(); apart
 * from one string constant, the class keeps no state. Arguments pass through in order and results
 * come back unchanged, except that requestContent, connectSimple and getDeviceId fill in a null
 * argument. Only initialize and loadNativeLibrary add logic, and both catch a failure. connect and
 * connectWithParams are synchronized on the TapjoyApi class object, so calls to those two methods
 * from different threads run one at a time.
 */
package app.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tapjoy.TJPlacement;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import ads.bridge.AdSdk;

public final class TapjoyApi {
	public static final String pushPayloadKey = "com.tapjoy.PUSH_PAYLOAD";
	
	public static void setPreloadLimit(int limit) {
		// The int goes to AdSdk.setDebugLevel unchanged, and nothing here checks its range.
		AdSdk.getInstance().setDebugLevel(limit);
	}
	
	public static void trackEvent(String category, String action, String label, String param, long value) {
		// All five arguments, including the long value, go in the same order to AdSdk.trackAdView.
		AdSdk.getInstance().trackAdView(category, action, label, param, value);
	}
	
	public static void trackAction(String category, String action, String label, String param) {
		AdSdk.getInstance().trackAction(category, action, label, param);
	}
	
	public static void setUserTag(String tag) {
		// The tag is handed to AdSdk.clearTag.
		AdSdk.getInstance().clearTag(tag);
	}
	
	public static void trackPurchase(String category, String action, String productId, String name, String param1, long price, String param2, long endTime) {
		// Passes eight arguments to trackDetailedEvent; trackPurchaseDetailed adds two more and
		// goes to trackFullEvent.
		AdSdk.getInstance().trackDetailedEvent(category, action, productId, name, param1, price, param2, endTime);
	}
	
	public static void setDebugEnabled(boolean enabled) {
		AdSdk.getInstance().setCacheEnabled(enabled);
	}
	
	public static void trackSimpleEvent(String category, String action, long value) {
		AdSdk.getInstance().trackSession(category, action, value);
	}
	
	public static TJPlacement getPlacement(String placementName, PlacementListener listener) {
		// Returns the TJPlacement from AdSdk.getPlacement, while createPlacement below goes to
		// AdSdk.createPlacement.
		return AdSdk.getInstance().getPlacement(placementName, listener);
	}
	
	public static Set<String> getTags() {
		return AdSdk.getInstance().getTags();
	}
	
	public static void requestContent(String placementName) {
		// Delegates to requestPlacement with a null listener, so AdSdk.setPurchaseListener
		// receives null for this placement name.
		requestPlacement(placementName, null);
	}
	
	public static void setViewListener(ViewListener listener) {
		AdSdk.getInstance().setListener(listener);
	}
	
	public static void requestPlacement(String placementName, PurchaseListener purchaseListener) {
		AdSdk.getInstance().setPurchaseListener(placementName, purchaseListener);
	}
	
	public static void clearCache() {
		AdSdk.getInstance().resetState();
	}
	
	public static TJPlacement createPlacement(String placementName, PlacementListener listener) {
		return AdSdk.getInstance().createPlacement(placementName, listener);
	}
	
	/**
	 * Takes the class lock shared with connectWithParams and returns the boolean from
	 * AdSdk.requestConnection.
	 */
	public static synchronized boolean connect(Context context, String apiKey, Hashtable<String, ?> properties,
			ConnectListener connectListener) {
		return AdSdk.getInstance().requestConnection(context, apiKey, properties, connectListener);
	}
	
	@Deprecated
	public static void setAppSubId(String country) {
		AdSdk.getInstance().setCountry(country);
	}
	
	public static void setCustomParams(Context context, Map<String, String> params) {
		AdSdk.getInstance().setDeviceInfo(context, params);
	}
	
	public static boolean isConnected() {
		// Reports AdSdk.hasPendingRequest; isInitialized reports AdSdk.isConnected.
		return AdSdk.getInstance().hasPendingRequest();
	}
	
	public static void startSession() {
		// Calls AdSdk.onResume with no Activity, and shutdown pairs with it through AdSdk.onPause.
		AdSdk.getInstance().onResume();
	}
	
	public static void setDelegate(SessionListener delegate) {
		AdSdk.getInstance().setSessionListener(delegate);
	}
	
	public static void setAutoStart(boolean enabled) {
		AdSdk.getInstance().setDebugLogging(enabled);
	}
	
	public static void trackPurchaseDetailed(String category, String action, String productId, String name, String param1, long price, String param2, long endTime, String param3, long param4) {
		AdSdk.getInstance().trackFullEvent(category, action, productId, name, param1, price, param2, endTime, param3, param4);
	}
	
	public static void setAppName(String appName) {
		AdSdk.getInstance().removeUser(appName);
	}
	
	public static void setActivity(Activity activity) {
		// Activity hooks map as follows: setActivity goes to onActivityStart, onResume(Activity)
		// to onActivityCreate, and onPause(Activity) to onActivityStop.
		AdSdk.getInstance().onActivityStart(activity);
	}
	
	@Deprecated
	public static void setSessionTimeout(float timeout) {
		// The float is passed as-is to AdSdk.setVolume, and getVolume reads it back through
		// AdSdk.getVolume.
		AdSdk.getInstance().setVolume(timeout);
	}
	
	public static void setLogListener(LogListener listener) {
		AdSdk.getInstance().setAdListener(listener);
	}
	
	public static void trackEventWithLongs(String category, String action, String productId, String name, Map<String, Long> eventData) {
		AdSdk.getInstance().trackCustomEvent(category, action, productId, name, eventData);
	}
	
	public static String getSdkVersion() {
		return AdSdk.getInstance().getSdkVersion();
	}
	
	@Deprecated
	public static void setLoggingEnabled(boolean enabled) {
		AdSdk.getInstance().setDebugMode(enabled);
	}
	
	public static void setErrorListener(int errorCode, ErrorListener listener) {
		// The int code and the listener go together to AdSdk.registerCallback.
		AdSdk.getInstance().registerCallback(errorCode, listener);
	}
	
	public static void trackRevenue(String category, String action, double revenue, String currency) {
		// This is the only tracking call that takes a double amount and a currency string,
		// forwarded to AdSdk.trackPurchase.
		AdSdk.getInstance().trackPurchase(category, action, revenue, currency);
	}
	
	public static void setReferrer(String referrer) {
		AdSdk.getInstance().setAppVersion(referrer);
	}
	
	public static void trackInstall(String category, String action, String productId, String name, String eventData, long value) {
		AdSdk.getInstance().trackEvent(category, action, productId, name, eventData, value);
	}
	
	public static void onResume(Activity activity) {
		AdSdk.getInstance().onActivityCreate(activity);
	}
	
	@Deprecated
	public static void setCustomValue(String key, String value) {
		AdSdk.getInstance().setUserProperty(key, value);
	}
	
	public static void initialize(Context context) {
		// Only a PlacementException from AdSdk.initialize is caught. It is logged as a warning
		// under the "Tapjoy" tag and the method returns normally, so callers get no failure
		// signal, while any other exception propagates.
		try {
			AdSdk.getInstance().initialize(context);
		} catch (PlacementException e) {
			Log.w("Tapjoy", e.getMessage());
		}
	}
	
	public static void setMaxAttempts(int maxAttempts) {
		AdSdk.getInstance().setCacheSize(maxAttempts);
	}
	
	public static UserInfo getUserInfo() {
		return AdSdk.getInstance().getSettings();
	}
	
	public static void setCallback(int callbackType, EventCallback callback) {
		// Pairs an int type with the callback in AdSdk.setListenerEx.
		AdSdk.getInstance().setListenerEx(callbackType, callback);
	}
	
	public static void setUserAttribute(int attributeId, String value) {
		AdSdk.getInstance().setErrorMessage(attributeId, value);
	}
	
	public static void setDeepLink(String deepLink) {
		AdSdk.getInstance().setCurrency(deepLink);
	}
	
	@Deprecated
	public static void setTrackingEnabled(boolean enabled) {
		AdSdk.getInstance().setSoundEnabled(enabled);
	}
	
	public static void setAppGroup(String appGroup) {
		AdSdk.getInstance().removeCustomProperty(appGroup);
	}
	
	public static void setSurfaceView(GLSurfaceView surfaceView) {
		// The GLSurfaceView is handed to AdSdk.attachSurface.
		AdSdk.getInstance().attachSurface(surfaceView);
	}
	
	public static boolean registerPush(Context context, String senderId) {
		// Returns the boolean from AdSdk.checkPermission for this context and string.
		return AdSdk.getInstance().checkPermission(context, senderId);
	}
	
	public static String getAppId() {
		return AdSdk.getInstance().getUserId();
	}
	
	public static void onPause(Activity activity) {
		AdSdk.getInstance().onActivityStop(activity);
	}
	
	public static String getAdvertisingId() {
		return AdSdk.getInstance().getVersion();
	}
	
	public static boolean isReady() {
		return AdSdk.getInstance().isEnabled();
	}
	
	public static void loadNativeLibrary() {
		try {
			// This loads "tapjoy" through System.loadLibrary. The catch swallows an
			// UnsatisfiedLinkError, so callers cannot tell whether the load succeeded, but other
			// errors still propagate.
			System.loadLibrary("tapjoy");
		} catch (UnsatisfiedLinkError e) {
			// Ignore
		}
	}
	
	public static void setTags(Set<String> tags) {
		AdSdk.getInstance().setTags(tags);
	}
	
	public static void setUserProperty(String userProperty) {
		AdSdk.getInstance().setUserId(userProperty);
	}
	
	public static boolean isInitialized() {
		return AdSdk.getInstance().isConnected();
	}
	
	public static void clearPlacement(String placementId) {
		AdSdk.getInstance().removeTag(placementId);
	}
	
	public static void setOrientation(String orientation) {
		AdSdk.getInstance().setMediationName(orientation);
	}
	
	public static String getDeviceId() {
		// Calls getUserValue with a null key, while getStringParam uses the same method with a
		// caller-given name.
		return AdSdk.getInstance().getUserValue(null);
	}
	
	@Deprecated
	public static float getVolume() {
		return AdSdk.getInstance().getVolume();
	}
	
	public static void setContextName(Context context, String contextName) {
		// Starts an AdSdk session using the context and the given name.
		AdSdk.getInstance().startSession(context, contextName);
	}
	
	public static boolean connectSimple(Context context, String apiKey, Hashtable<String, ?> properties) {
		// Uses the same requestConnection as connect but with a null listener, and this method is
		// not synchronized, so it does not take the class lock.
		return AdSdk.getInstance().requestConnection(context, apiKey, properties, null);
	}
	
	public static void trackSession(String category, String action, String productId, String name) {
		AdSdk.getInstance().trackAdEvent(category, action, productId, name);
	}
	
	public static void trackPurchaseValue(String productId, long price) {
		// The string and long go to AdSdk.trackTime.
		AdSdk.getInstance().trackTime(productId, price);
	}
	
	public static String getStringParam(String paramName) {
		return AdSdk.getInstance().getUserValue(paramName);
	}
	
	public static synchronized boolean connectWithParams(Context context, String apiKey, ConnectListener connectListener) {
		// Takes the same class lock as connect and calls AdSdk.connect, which receives no
		// properties table.
		return AdSdk.getInstance().connect(context, apiKey, connectListener);
	}
	
	public static void shutdown() {
		AdSdk.getInstance().onPause();
	}
}
