package ads.bridge;

import android.content.Context;

/**
 * Tracks a click on a content item.
 */
public interface AdTracker {
    void track(Context context, String url, String data);
}
