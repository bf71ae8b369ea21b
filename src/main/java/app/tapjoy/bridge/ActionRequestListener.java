package app.tapjoy.bridge;

import ads.bridge.Result;

/**
 * Receives the reward and purchase requests of a placement's content.
 */
public interface ActionRequestListener extends Result {
    void onRewardRequest(String requestId, String currencyId, int amount, String signature);

    void onPurchaseRequest(String requestId, String productId);
}
