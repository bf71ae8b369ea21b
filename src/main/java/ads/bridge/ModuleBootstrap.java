package ads.bridge;

import app.tapjoy.PlacementRegistry;

final class ModuleBootstrap {
    /**
     * Routes content events to the registered placements.
     */
    static void init() {
        PlacementRegistry.registerListener();
    }
}
