/*
 * True for null or zero-length text, as TextUtils.isEmpty decides.
 */
package app.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
