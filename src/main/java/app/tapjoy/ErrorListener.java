package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.EventCallback.
 */
public interface ErrorListener extends ads.sdk.EventCallback {
}
