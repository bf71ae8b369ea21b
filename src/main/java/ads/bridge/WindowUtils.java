package ads.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

final class WindowUtils {
    /**
     * Adds the view over the window's content.
     */
    public static void addToWindow(Window window, View view, ViewGroup.LayoutParams params) {
        window.addContentView(view, params);
    }
}
