package app.tapjoy;

import android.util.Log;

public class ErrorReporter {

    /**
     * Logs the error under the caller's tag.
     */
    public static void report(String tag, SdkError error) {
        Log.e(tag, String.valueOf(error));
    }

}
