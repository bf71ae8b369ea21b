/*
 * Sends a "Subscribe" app event to the Facebook SDK through one lazily created, synchronized
 * instance. logSubscribe first applies SDK settings and then logs the event with value 1.0 plus
 * success and USD currency parameters.
 */
package app.facebook

import android.content.Context
import android.os.Bundle
import app.log.LogUtils
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

class FacebookEventManager {
    fun logSubscribe(context: Context) {
        configureSdk()
        AppEventsLogger.newLogger(context).logEvent("Subscribe", 1.0, Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_SUCCESS, "ok")
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
        })
    }

    /**
     * This runs on every logSubscribe call, so auto-logging always follows the current
     * LogUtils.isEnabled() result.
     */
    private fun configureSdk() { FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(LogUtils.isEnabled())
    }

   companion object {
       val instance: FacebookEventManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FacebookEventManager() }
   }

}
