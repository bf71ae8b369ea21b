/*
 * Lazily creates one Handler on the main looper; the lock stops concurrent first calls from
 * creating two.
 */
package ads.bridge;

import android.os.Handler;
import android.os.Looper;

final class MainThreadHandler {
    private static Handler instance;

    public static synchronized Handler getInstance() {
        if (instance == null) {
            instance = new Handler(Looper.getMainLooper());
        }
        return instance;
    }
}
