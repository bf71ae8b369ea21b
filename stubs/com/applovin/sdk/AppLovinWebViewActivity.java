// Stand-in for the AppLovin SDK (applovin-sdk, not served here): the SDK's AppLovinWebViewActivity; the app only
// names the class.
package com.applovin.sdk;

import android.app.Activity;

public class AppLovinWebViewActivity extends Activity {
}
