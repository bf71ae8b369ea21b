/*
 * Holds one group's items in a mutable list that starts empty.
 */
package ads.bridge;

import java.util.ArrayList;
import java.util.List;

public final class ContentGroup {
    public final List<ContentItem> items = new ArrayList<ContentItem>();
}
