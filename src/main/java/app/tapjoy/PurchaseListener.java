package app.tapjoy;

/**
 * Passed through TapjoyApi where AdSdk takes ads.sdk.PurchaseListener.
 */
public interface PurchaseListener extends ads.sdk.PurchaseListener {
}
