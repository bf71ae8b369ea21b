// Stand-in for Facebook Audience Network (audience-network-sdk, not served here): the SDK's
// full-screen ad activity; the app only names the class.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
