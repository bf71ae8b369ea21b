/*
 * Shows fullscreen content over an activity window and tears it down again. show tries the tracked
 * current activity, then one located from the stored context, and calls showContent, which
 * attaches the view, records the start time and arms an optional timeout. Item completion, view
 * dismissal, the timeout and dismissCurrent all end in close, which the active flag lets run its
 * teardown only once per display. The static currentInstance points at the unit on screen so
 * dismissCurrent can reach it from any thread.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.tapjoy.ErrorReporter;
import app.tapjoy.SdkError;
import com.tapjoy.TJContentActivity;
import com.tapjoy.internal.iq;

import java.util.Iterator;

public class FullscreenContent extends ContentUnit {
    private static final String TAG = "b345";
    /**
     * Set on each successful display; close clears it only if it still points at the closing unit,
     * so closing an older unit leaves a newer one reachable.
     */
    private static FullscreenContent currentInstance = null;

    public final PlacementConfig config;
    private final ContentTracker tracker;
    private Context context;
    private Activity activity;
    private ShowCallback listener;
    private iq contentView;
    private Runnable timeoutTask;
    private Handler handler;
    public final String placement;
    private long startTime;
    /**
     * Never reset by close, so a second showContent on the same unit reports an integration error
     * instead of adding another view.
     */
    private boolean displayed;
    /**
     * True from a successful display until the first close, which checks and clears it to avoid a
     * repeated teardown.
     */
    private boolean active;

    public FullscreenContent(ContentTracker tracker, String placement, PlacementConfig config, Context context) {
        this.tracker = tracker;
        this.placement = placement;
        this.config = config;
        this.context = context;
    }

    /**
     * A BadTokenException from adding the view propagates to show, which then tries another
     * activity; by that point only content and contentView have been assigned.
     */
    private void showContent(Activity activity, ShowCallback callback, ShowOptions options) {
        if (displayed) {
            ErrorReporter.report(TAG,
                    new SdkError(SdkError.ErrorCode.INTEGRATION_ERROR, "Content is already displayed"));
            return;
        }

        content = options.content;
        contentView = new iq(activity, config, new iq.zK5z2() {
            @Override
            public void Ut77(ContentItem item) {
                if (content instanceof ContentWrapper) {
                    ContentWrapper wrapper = (ContentWrapper) content;
                    if (wrapper.handle != null) {
                        wrapper.handle.release();
                    }
                }
                tracker.recordResult(config.id, item.reward);
                // A click URL takes priority over a deep link, and only a tracked click sets
                // redirected, which later stops close from sending onError to the listener.
                if (!StringUtils.isEmpty(item.clickUrl)) {
                    eventTracker.track(activity, item.clickUrl, StringUtils.encode(item.clickData));
                    redirected = true;
                } else if (!StringUtils.isEmpty(item.deepLink)) {
                    openUrl(activity, item.deepLink);
                }
                // Completion is reported before any close, so when nothing set redirected the
                // listener receives onComplete and then onError from close.
                callback.onComplete(placement, null);
                if (item.shouldClose) {
                    close(FullscreenContent.this);
                }
            }

            @Override
            public void a() {
                close(FullscreenContent.this);
            }
        });
        // The view covers the whole window.
        WindowUtils.addToWindow(activity.getWindow(), contentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Marked only once a window took the view, so a refused window leaves the fallback free.
        displayed = true;
        active = true;
        currentInstance = this;

        // Measured on the elapsed-realtime clock, so the duration close records is unaffected by
        // changes to the wall clock.
        startTime = SystemClock.elapsedRealtime();
        tracker.trackShown(config.id);
        options.notifyShown();
        if (content != null) {
            content.start();
        }
        callback.onStart(placement);

        // Closes the content automatically once the configured timeout (in seconds) has passed.
        if (config.timeout > 0.0f) {
            // Bound to the main looper, so the timeout close runs on the UI thread no matter which
            // thread showed the content.
            handler = new Handler(Looper.getMainLooper());
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    close(FullscreenContent.this);
                }
            };
            // Example: a timeout of 2.5 gives a 2500 ms delay; a timeout of zero or less skips
            // this block, so no timer is armed.
            handler.postDelayed(timeoutTask, (long) (config.timeout * 1000.0f));
        }
    }

    public static void dismissCurrent() {
        // Captured once, so the runnable closes this unit even if currentInstance changes before a
        // posted run executes.
        FullscreenContent unit = currentInstance;
        if (unit != null) {
            Runnable closer = new Runnable() {
                @Override
                public void run() {
                    close(unit);
                }
            };
            Looper looper = Looper.getMainLooper();
            boolean onMainThread = looper != null && looper.getThread() == Thread.currentThread();
            // On the main thread the close runs inline; from any other thread it is handed to
            // MainThreadHandler.
            if (onMainThread) {
                closer.run();
            } else {
                MainThreadHandler.getInstance().post(closer);
            }
        }
    }

    public static void close(FullscreenContent unit) {
        if (!unit.active) {
            return;
        }
        unit.active = false;
        if (unit.handler != null) {
            unit.handler.removeCallbacks(unit.timeoutTask);
            unit.timeoutTask = null;
            unit.handler = null;
        }
        if (currentInstance == unit) {
            currentInstance = null;
        }
        unit.tracker.recordDuration(unit.config.id, SystemClock.elapsedRealtime() - unit.startTime);
        // The listener is cleared after onError, so this path can report an error to it only once.
        if (!unit.redirected && unit.listener != null) {
            unit.listener.onError(unit.placement, unit.errorMessage, null);
            unit.listener = null;
        }
        ViewGroup parent = (ViewGroup) unit.contentView.getParent();
        if (parent != null) {
            parent.removeView(unit.contentView);
        }
        unit.contentView = null;
        // Only a TJContentActivity is finished; any other activity stays open and just loses the
        // removed view.
        if (unit.activity instanceof TJContentActivity) {
            unit.activity.finish();
        }
        unit.activity = null;
    }

    @Override
    public final void preload() {
        // Walks every item in every group and preloads whichever of the primary and fallback
        // states are present.
        Iterator<ContentGroup> groups = config.groups.iterator();
        while (groups.hasNext()) {
            Iterator<ContentItem> items = groups.next().items.iterator();
            while (items.hasNext()) {
                ContentItem item = items.next();
                if (item.state != null) {
                    item.state.preload();
                }
                if (item.fallbackState != null) {
                    item.fallbackState.preload();
                }
            }
        }
    }

    @Override
    public final void show(ShowCallback callback, ShowOptions options) {
        // Stored before any attempt so close can report to it later; a failed show reports through
        // callback directly instead.
        listener = callback;

        activity = ActivityTracker.getCurrentActivity();
        boolean shown = false;
        if (activity != null && !activity.isFinishing()) {
            try {
                showContent(activity, callback, options);
                shown = true;
            } catch (WindowManager.BadTokenException e) {
            }
        }
        // Reached when the tracked activity was missing, finishing or refused the window with a
        // BadTokenException.
        if (!shown) {
            activity = ActivityLocator.find(context);
            if (activity != null && !activity.isFinishing()) {
                try {
                    showContent(activity, callback, options);
                    shown = true;
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
        if (!shown) {
            SdkLog.warn("Failed to show the content for \"{}\". No usable activity found.", placement);
            // close never runs on this path, because active was never set, so this is the only
            // error the caller receives.
            callback.onError(placement, errorMessage, null);
        }
    }

    @Override
    public final boolean isReady() {
        Iterator<ContentGroup> groups = config.groups.iterator();
        while (groups.hasNext()) {
            Iterator<ContentItem> items = groups.next().items.iterator();
            while (items.hasNext()) {
                ContentItem item = items.next();
                // An absent state counts as ready, so an item with neither state is ready, and an
                // empty group list makes the method return true.
                if (!((item.state == null || item.state.isReady()) && (item.fallbackState == null || item.fallbackState.isReady()))) {
                    return false;
                }
            }
        }
        return true;
    }
}
