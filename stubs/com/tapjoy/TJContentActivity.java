// Stand-in for the offerwall SDK's content activity: an empty activity that full-screen content may
// be shown over (ads.bridge.FullscreenContent finishes it on close).
package com.tapjoy;

import android.app.Activity;

public class TJContentActivity extends Activity {
}
