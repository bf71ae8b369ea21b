/*
 * One shared instance holds the view trackers in a list that callers add to and read directly.
 */
package ads.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The view trackers that ViewOrderBridge dispatches to.
 */
public final class TrackerRegistry {
    private static final TrackerRegistry instance = new TrackerRegistry();
    public final List<ViewTracker> trackers = new ArrayList<ViewTracker>();

    public static TrackerRegistry getInstance() {
        return instance;
    }
}
