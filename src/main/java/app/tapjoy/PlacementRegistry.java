/*
 * Keeps a process-wide map from placement name to TJPlacement and installs PlacementCallbacks as
 * the content tracker's show callback. Writers and readers synchronize on the map object itself.
 */
package app.tapjoy;

import com.tapjoy.TJPlacement;

import app.tapjoy.bridge.ContentCallbacks;
import ads.bridge.ContentTracker;
import app.tapjoy.bridge.KeyValueMap;
import ads.bridge.ShowCallback;

public class PlacementRegistry {

    private static KeyValueMap<String, TJPlacement> placements = new KeyValueMap<String, TJPlacement>();

    public static KeyValueMap<String, TJPlacement> getPlacements() {
        return placements;
    }

    /**
     * Marks the tracker as started, and on each call replaces any earlier show callback with a new
     * PlacementCallbacks.
     */
    public static void registerListener() {
        ContentTracker tracker = ContentTracker.getInstance();
        if (!tracker.started) {
            tracker.started = true;
        }
        ContentCallbacks callbacks = new PlacementCallbacks();
        ContentTracker.getInstance().showCallback = ShowCallback.create(callbacks);
    }

    public static void addPlacement(String placementName, TJPlacement placement) {
        synchronized (placements) {
            placements.put(placementName, placement);
        }
    }

}
