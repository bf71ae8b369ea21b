/*
 * Starts the InMobi SDK with the account id from string resources and a fixed consent object, then
 * sets the age group; the completion callback goes to onInitResult, which only logs success or the
 * error message.
 */
package app.ads.inmobi

import android.content.Context
import app.log.LogUtils
import com.inmobi.sdk.InMobiSdk
import com.sellelin.cleaner.R
import org.json.JSONException
import org.json.JSONObject

object InMobiInitializer {
    private fun onInitResult(e: Error?) {
        if (e == null) {
            LogUtils.logDebug("InMobi Init Successful")
        } else {
            LogUtils.logError("InMobi Init failed -" + e.message)
        }
    }


    fun initSdk(context: Context) {
        val consent = JSONObject()
        try {
            // GDPR consent: not available, not applicable, empty IAB string
            consent.put("gdpr_consent_available", false)

            consent.put("gdpr", "0")

            consent.put("gdpr_consent", "")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        InMobiSdk.init(context, context.getString(R.string.inmobi_id), consent) { e -> onInitResult(e) }
        // Runs right after init() returns, without waiting for the init callback.
        InMobiSdk.setAgeGroup(InMobiSdk.AgeGroup.BELOW_18)
    }
}
