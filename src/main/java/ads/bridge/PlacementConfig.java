package ads.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A placement's content: its groups of items and the timeout (seconds, 0 = none).
 */
public final class PlacementConfig {
    public final String id;
    public float timeout;
    public final List<ContentGroup> groups = new ArrayList<ContentGroup>();

    public PlacementConfig(String id) {
        this.id = id;
    }
}
