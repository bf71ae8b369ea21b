package ads.bridge;

import android.content.Context;
import android.os.Handler;

/**
 * What Sdk.initialize sets up; keeps nothing of what it is given.
 */
final class RequestDispatcher {
    RequestDispatcher(Handler handler, Context context, ViewCache viewCache, ServiceRegistry registry) {
    }
}
