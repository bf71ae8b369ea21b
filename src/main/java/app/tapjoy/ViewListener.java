package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.SdkListener.
 */
public interface ViewListener extends ads.sdk.SdkListener {
}
