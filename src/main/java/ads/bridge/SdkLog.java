/*
 * Builds a warning by filling each {} placeholder in turn from the arguments, then logs it under
 * the SDK tag.
 */
package ads.bridge;

import android.util.Log;

final class SdkLog {
    private static final String TAG = "AdSdk";

    /**
     * Logs the format with each "{}" replaced by the next argument.
     */
    public static void warn(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            // Extra arguments are dropped; extra placeholders stay as a literal {} in the appended
            // tail.
            if (at < 0) {
                break;
            }
            sb.append(format, from, at).append(arg);
            from = at + 2;
        }
        Log.w(TAG, sb.append(format.substring(from)).toString());
    }
}
