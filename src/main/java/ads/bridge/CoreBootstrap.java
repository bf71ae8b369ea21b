package ads.bridge;

import app.tapjoy.TapjoyApi;

final class CoreBootstrap {
    /**
     * Loads the native library; without it the SDK runs on (see TapjoyApi.loadNativeLibrary).
     */
    static void init() {
        TapjoyApi.loadNativeLibrary();
    }
}
