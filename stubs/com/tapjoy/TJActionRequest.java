// Stand-in for the offerwall SDK's action request (reward/purchase) interface, with the methods
// app.tapjoy.PlacementCallbacks implements: Do0V2 = request id, g0X = signature, Ut77 / f425 = done /
// cancelled.
package com.tapjoy;

public interface TJActionRequest {
    String Do0V2();

    String g0X();

    void Ut77();

    void f425();
}
