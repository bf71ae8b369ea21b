package ads.bridge;

import android.content.Context;

/**
 * Holds the application context for background work.
 */
final class BackgroundThread {
    private static final BackgroundThread instance = new BackgroundThread();
    public Context appContext;

    public static BackgroundThread getInstance() {
        return instance;
    }
}
