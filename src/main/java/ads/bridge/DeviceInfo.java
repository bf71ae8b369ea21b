/*
 * Builds a JSON object describing the device: manufacturer and model joined by a semicolon, the
 * SDK level as a string, and a fixed OS name.
 */
package ads.bridge;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {
    public static JSONObject build() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        JsonUtils.put(obj, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        JsonUtils.put(obj, "os", "Android");
        return obj;
    }
}
