package app.tapjoy;

import ads.bridge.FullscreenContent;

public class ContentEvents {

    /**
     * A dismissed content leaves no full-screen view behind: the one still shown is closed.
     */
    public static void onDismiss(String contentId) {
        FullscreenContent.dismissCurrent();
    }

}
