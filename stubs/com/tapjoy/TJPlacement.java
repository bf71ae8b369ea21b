// Stand-in for the offerwall SDK's placement class (not served by any registry): holds the
// placement's listener in the field the app code reads (Do0V2). Fetches nothing.
package com.tapjoy;

import app.tapjoy.PlacementListener;

public class TJPlacement {
    public PlacementListener Do0V2;

    public TJPlacement(PlacementListener listener) {
        Do0V2 = listener;
    }
}
