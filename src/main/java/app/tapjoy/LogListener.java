package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.AdListener.
 */
public interface LogListener extends ads.sdk.AdListener {
}
