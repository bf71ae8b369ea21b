package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.SessionListener.
 */
public interface SessionListener extends ads.sdk.SessionListener {
}
