/*
 * Finds the activity behind a context by unwrapping its base contexts one at a time.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

final class ActivityLocator {
    /**
     * The activity the context is or wraps, or null.
     */
    public static Activity find(Context context) {
        // Activity extends ContextWrapper, so it is caught inside this loop; a context that wraps
        // nothing ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
