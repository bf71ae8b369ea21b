/*
 * The first initialize call sets a static flag, puts a request dispatcher in the service registry,
 * registers lifecycle callbacks when the application context is an Application, and stores that
 * context; later calls do nothing.
 */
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
        Context appContext = context.getApplicationContext();
        Preconditions.checkNotNull(appContext, "Application Context cannot be null");
        if (!state.enabled) {
            state.enabled = true;
            ServiceRegistry registry = ServiceRegistry.getInstance();
            ViewCache viewCache = new ViewCache();
            // new Handler() binds to the calling thread's looper, so initialize must be called on
            // a thread that has one, such as the main thread.
            Handler handler = new Handler();
            registry.requestDispatcher = new RequestDispatcher(handler, appContext, viewCache, registry);
            ActivityTrackerCallbacks trackerCallbacks = ActivityTrackerCallbacks.getInstance();
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(trackerCallbacks);
            }
            JsonUtils.init(appContext);
            AppContextHolder.getInstance().context = appContext != null ? appContext.getApplicationContext() : null;
        }
    }

    public static String getVersion() {
        return "1.3.16-tapjoy";
    }
}
