/*
 * Keeps static Android activity state: start and stop callbacks update a started counter, a
 * resumed slot and a set of known activities. Lookups go from the started slot to the resumed
 * slot, then to the first activity in the set.
 */
package ads.bridge;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;

public final class ActivityTracker {
    private static Application currentApplication;
    private static int startedCount;
    private static final ActivityHolder<Activity> resumed = new ActivityHolder<>();
    /**
     * Iterating this synchronized wrapper requires holding its lock, which getTopActivity does.
     */
    private static final Set<Activity> activities = Collections.synchronizedSet(new ActivitySet<>());
    private static final ActivityHolder<Activity> started = new ActivityHolder<>();

    public static synchronized void setApplication(Application application) {
        if (currentApplication != application) {
            currentApplication = application;
        }
    }

    public static void onActivityStarted(Activity activity) {
        // Starting also fills the resumed slot, so getTopActivity returns this activity even
        // before setResumed is called.
        startedCount++;
        resumed.set(activity);
        activities.add(activity);
    }

    public static void setResumed(Activity activity) {
        resumed.set(activity);
    }

    @Nullable
    public static Activity getTopActivity() {
        // Only an empty resumed slot falls back to the set, which yields null when empty.
        Activity activity = resumed.get();
        if (activity != null) {
            return activity;
        }
        synchronized (activities) {
            activity = (Activity) IteratorSupport.first(activities.iterator());
        }
        return activity;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        Activity currentActivity = started.get();
        if (currentActivity != null) {
            return currentActivity;
        }
        return getTopActivity();
    }

    public static boolean hasStartedActivities() {
        return startedCount > 0;
    }

    public static void onActivityStopped(Activity activity) {
        startedCount--;
        // Only the stopped activity itself leaves the resumed slot; a newer resumed one stays.
        if (resumed.value == activity) {
            resumed.value = null;
        }
        activities.remove(activity);
        // Clamps an unmatched stop: a count of 0 drops to -1, then resets to 0.
        if (startedCount < 0) {
            startedCount = 0;
        }
    }
}
