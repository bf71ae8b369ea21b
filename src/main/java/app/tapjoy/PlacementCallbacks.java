/*
 * Routes content lifecycle events, keyed by placement name, to the TJPlacement registered in
 * PlacementRegistry and then to that placement's PlacementListener. Each handler looks the
 * placement up while holding the registry map's lock and calls the listener after releasing it.
 * Events for unknown names, or for placements without a listener, are dropped. Reward and purchase
 * requests arrive through a per-placement ActionRequestListener given to a ResultListener. That
 * listener wraps the request id, and for rewards the signature, in a TJActionRequest before
 * forwarding it.
 */
package app.tapjoy;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJPlacement;

import app.tapjoy.bridge.ActionRequestListener;
import app.tapjoy.bridge.ContentCallbacks;
import ads.bridge.ResultListener;

public final class PlacementCallbacks implements ContentCallbacks {

    /**
     * Captures the name rather than the placement, so each request resolves it against the
     * registry at the moment the request arrives.
     */
    private ActionRequestListener buildListener(final String placementName) {
        return new ActionRequestListener() {
            @Override
            public final void onRewardRequest(String tjaRequestId, String tjCurrencyId, int tjCurrencyAmount, String tjSignature) {
                TJPlacement tjPlacement;
                // Synchronizes on the same map object that addPlacement locks, so this read does
                // not overlap a registration.
                synchronized (PlacementRegistry.getPlacements()) {
                    tjPlacement = PlacementRegistry.getPlacements().get(placementName);
                }
                if (tjPlacement == null || tjPlacement.Do0V2 == null) return;

                TJActionRequest tjActionRequest = new TJActionRequest() {
                    @Override public final String g0X() { return tjSignature; }
                    @Override public final String Do0V2() { return tjaRequestId; }
                    @Override public final void Ut77() { }
                    @Override public final void f425() { }
                };
                tjPlacement.Do0V2.onRewardRequest(tjPlacement, tjActionRequest, tjCurrencyId, tjCurrencyAmount);
            }

            @Override
            public final void onPurchaseRequest(String tjaRequestId, String tjPurchaseData) {
                TJPlacement tjPlacement;
                synchronized (PlacementRegistry.getPlacements()) {
                    tjPlacement = PlacementRegistry.getPlacements().get(placementName);
                }
                if (tjPlacement == null || tjPlacement.Do0V2 == null) return;

                TJActionRequest tjActionRequest = new TJActionRequest() {
                    // Purchase requests carry no signature, so this wrapper returns null where the
                    // reward wrapper returns tjSignature.
                    @Override public final String g0X() { return null; }
                    @Override public final String Do0V2() { return tjaRequestId; }
                    @Override public final void Ut77() { }
                    @Override public final void f425() { }
                };
                tjPlacement.Do0V2.onPurchaseRequest(tjPlacement, tjActionRequest, tjPurchaseData);
            }
        };
    }

    @Override
    public final void onPreload(String placementId) {
        // No-op
    }

    @Override
    public final void onPreloadFailed(String placementId) {
        // No-op
    }

    @Override
    public final void onContentReady(String placementName) {
        TJPlacement tjPlacement;
        synchronized (PlacementRegistry.getPlacements()) {
            tjPlacement = PlacementRegistry.getPlacements().get(placementName);
        }
        if (tjPlacement == null) return;

        PlacementListener placementListener = tjPlacement.Do0V2;
        if (placementListener != null) {
            placementListener.onContentReady(tjPlacement);
        }
    }

    @Override
    public final void provideListener(String placementName, ResultListener listener) {
        if (listener != null) {
            listener.onResult(buildListener(placementName));
        }
    }

    @Override
    public final void onContentShown(String placementName) {
        TJPlacement tjPlacement;
        synchronized (PlacementRegistry.getPlacements()) {
            tjPlacement = PlacementRegistry.getPlacements().get(placementName);
        }
        if (tjPlacement == null) return;

        PlacementListener placementListener = tjPlacement.Do0V2;
        if (placementListener != null) {
            placementListener.onContentShow(tjPlacement);
        }
    }

    @Override
    public final void onContentDismissed(String placementName, String tjContentId, ResultListener listener) {
        // The action-request listener is handed out before the lookup, so the caller receives it
        // even when the placement is no longer registered.
        if (listener != null) {
            listener.onResult(buildListener(placementName));
        }

        TJPlacement tjPlacement;
        synchronized (PlacementRegistry.getPlacements()) {
            tjPlacement = PlacementRegistry.getPlacements().get(placementName);
        }
        if (tjPlacement == null) return;

        // The dismissal is recorded in ContentEvents before the placement listener is told, and
        // only for registered placements.
        ContentEvents.onDismiss(tjContentId);

        PlacementListener placementListener = tjPlacement.Do0V2;
        if (placementListener != null) {
            placementListener.onContentDismiss(tjPlacement);
        }
    }

}
