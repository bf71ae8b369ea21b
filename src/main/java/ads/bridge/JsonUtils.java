/*
 * Writes JSON values with JSONException swallowed, and builds bounds objects in
 * density-independent units from pixel values.
 */
package ads.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtils {
    /**
     * Stays 1.0 until init runs, so bounds built before that are written in raw pixels.
     */
    private static float density = 1.0f;

    /**
     * Keeps the display density so bounds are written in dp.
     */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static void put(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject obj = new JSONObject();
        // At density 2.0, x = 300 pixels is written as 150.0.
        put(obj, "x", x / density);
        put(obj, "y", y / density);
        put(obj, "width", width / density);
        put(obj, "height", height / density);
        return obj;
    }
}
