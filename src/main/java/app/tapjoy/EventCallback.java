package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.ExtraListener.
 */
public interface EventCallback extends ads.sdk.ExtraListener {
}
