package ads.bridge;

import android.view.View;

/**
 * A tracked view (null once gone).
 */
public interface ViewTracker {
    View getView();
}
