/*
 * Thin wrappers over View: the shown state, which also checks the view's ancestors, and the
 * elevation Z.
 */
package ads.bridge;

import android.view.View;

final class ViewUtils {
    public static boolean isVisible(View view) {
        return view.isShown();
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
