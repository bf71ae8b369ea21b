/*
 * Every callback is keyed by placement name; provideListener and onContentDismissed also pass a
 * ResultListener, and onContentDismissed passes the dismissed content's id as well.
 */
package app.tapjoy.bridge;

import ads.bridge.ResultListener;

/**
 * Content events by placement name (see ads.bridge.ShowCallback.create).
 */
public interface ContentCallbacks {
    void onPreload(String placementName);

    void onPreloadFailed(String placementName);

    void onContentReady(String placementName);

    void provideListener(String placementName, ResultListener listener);

    void onContentShown(String placementName);

    void onContentDismissed(String placementName, String contentId, ResultListener listener);
}
