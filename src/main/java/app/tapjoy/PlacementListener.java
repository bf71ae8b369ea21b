/*
 * Each callback gets the TJPlacement concerned; reward and purchase requests also carry the
 * TJActionRequest plus a currency id and amount, or a product id.
 */
package app.tapjoy;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

/**
 * A placement's listener (TJPlacement.Do0V2), told by PlacementCallbacks of its content events.
 */
public interface PlacementListener extends ads.sdk.PlacementListener {
    void onRewardRequest(TJPlacement placement, TJActionRequest request, String currencyId, int amount);

    void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId);

    void onContentReady(TJPlacement placement);

    void onContentShow(TJPlacement placement);

    void onContentDismiss(TJPlacement placement);
}
