// Stand-in for the AppLovin SDK (applovin-sdk, not served here): the SDK's AppLovinInterstitialActivity; the app only
// names the class.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialActivity extends Activity {
}
