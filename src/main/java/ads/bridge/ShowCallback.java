package ads.bridge;

import app.tapjoy.bridge.ContentCallbacks;

/**
 * Events of one placement's content as it is readied, shown, clicked (onComplete) and closed or
 * not shown (onError).
 */
public abstract class ShowCallback {
    public abstract void onReady(String placement);

    public abstract void onStart(String placement);

    public abstract void onComplete(String placement, ResultListener listener);

    public abstract void onError(String placement, String message, ResultListener listener);

    /**
     * Forwards the events to the callbacks: ready, shown, a listener for the click, dismissed.
     */
    public static ShowCallback create(final ContentCallbacks callbacks) {
        return new ShowCallback() {
            @Override
            public void onReady(String placement) {
                callbacks.onContentReady(placement);
            }

            @Override
            public void onStart(String placement) {
                callbacks.onContentShown(placement);
            }

            @Override
            public void onComplete(String placement, ResultListener listener) {
                callbacks.provideListener(placement, listener);
            }

            @Override
            public void onError(String placement, String message, ResultListener listener) {
                callbacks.onContentDismissed(placement, message, listener);
            }
        };
    }
}
