package ads.bridge;

import android.util.Log;

/**
 * Records what the shown content did, and holds the callback that content events go to.
 */
public final class ContentTracker {
    private static final String TAG = "AdSdk";
    private static final ContentTracker instance = new ContentTracker();
    public boolean started;
    public ShowCallback showCallback;

    public static ContentTracker getInstance() {
        return instance;
    }

    public void trackShown(String id) {
        Log.i(TAG, "shown " + id);
    }

    public void recordResult(String id, String reward) {
        Log.i(TAG, "result " + id + " " + reward);
    }

    public void recordDuration(String id, long millis) {
        Log.i(TAG, "closed " + id + " after " + millis + " ms");
    }
}
