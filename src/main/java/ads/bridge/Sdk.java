package ads.bridge;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public final class Sdk {
    private static Flag state = new Flag();

    public static boolean isInitialized() {
        return state.enabled;
    }

    public static void initialize(Context context) {
        Flag self = state;
        Context context2 = context.getApplicationContext();
        Preconditions.checkNotNull(context2, "Application Context cannot be null");
        // Setup runs only on the first call. Later calls just check the context.
        if (!self.enabled) {
            self.enabled = true;
            ServiceRegistry registry = ServiceRegistry.getInstance();
            ViewCache viewCache = new ViewCache();
            // A no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a looper thread.
            Handler handler = new Handler();
            registry.requestDispatcher = new RequestDispatcher(handler, context2, viewCache, registry);
            ActivityTrackerCallbacks trackerCallbacks = ActivityTrackerCallbacks.getInstance();
            // Lifecycle callbacks are registered only when the application context is an
            // Application.
            if (context2 instanceof Application) {
                ((Application) context2).registerActivityLifecycleCallbacks(trackerCallbacks);
            }
            JsonUtils.init(context2);
            AppContextHolder.getInstance().context = context2 != null ? context2.getApplicationContext() : null;
        }
    }

    public static String getVersion() {
        return "1.3.16-tapjoy";
    }
}
