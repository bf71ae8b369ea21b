package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.ConnectCallback.
 */
public interface ConnectListener extends ads.sdk.ConnectCallback {
}
