// Stand-in for the Facebook app links library (com.facebook.android:facebook-applinks, not served
// here): only the members the app calls. With no Facebook server to ask, the deferred fetch finds no
// link and calls the handler with null on a background thread, as the SDK does when none exists.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        }).start();
    }

    /** The fetch above never hands out an instance, so there is never a link. */
    public Uri getTargetUri() {
        return null;
    }
}
