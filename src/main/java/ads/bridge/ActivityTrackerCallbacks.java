/*
 * Forwards lifecycle events from one shared callbacks object to ActivityTracker's static methods:
 * started and stopped activities, and the resumed one. Created, paused, state-saving and destroyed
 * events are ignored.
 */
package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks (registered by Sdk.initialize) that keep ActivityTracker up to date.
 */
final class ActivityTrackerCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTrackerCallbacks instance = new ActivityTrackerCallbacks();

    /**
     * Returns the one static instance, created when the class loads.
     */
    public static ActivityTrackerCallbacks getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pause is not forwarded, so the tracker learns that a resumed activity has left only
        // through the stop event.
        ActivityTracker.setResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
