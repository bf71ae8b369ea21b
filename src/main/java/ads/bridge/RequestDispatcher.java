package ads.bridge;

import android.content.Context;
import android.os.Handler;

/**
 * What Sdk.initialize sets up: the handler, context, view cache and registry requests run with.
 */
final class RequestDispatcher {
    final Handler handler;
    final Context context;
    final ViewCache viewCache;
    final ServiceRegistry registry;

    RequestDispatcher(Handler handler, Context context, ViewCache viewCache, ServiceRegistry registry) {
        this.handler = handler;
        this.context = context;
        this.viewCache = viewCache;
        this.registry = registry;
    }
}
