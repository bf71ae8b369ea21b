/*
 * Gathers device and install details from one lazily created shared instance: the Android id, the
 * stored advertising id and referrer, SDK level, make, model, package, version code and SIM
 * operator. It also turns objects into JSON that may be encrypted with a key from app resources.
 * buildUserInfo copies several of these values into a user info model, and deviceId falls back to
 * a random hex id when no Android id is readable. Every value is read again on each access rather
 * than cached.
 */
package device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.log.AppVersionUtils
import app.log.CryptoUtils
import app.log.LogUtils
import app.log.PrefsUtils
import com.google.gson.Gson
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.MyApplication
import com.sellelin.cleaner.model.VpnModels
import java.security.SecureRandom
import java.util.UUID

class DeviceInfo private constructor() {

    private val androidId: String?
        get() {
            // Any exception during the lookup leaves the result null, which deviceId treats as
            // empty.
            val contentResolver = MyApplication.getInstance().contentResolver
            var androidId: String? = null
            try {
                androidId = Settings.System.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (ignored: Exception) {
            }
            return androidId
        }

    private val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    private val advertisingId: String
        get() {
            // A stored value of UNKNOWN, in any letter case, is reported as an empty string, as is
            // a missing one.
            val advertisingId = PrefsUtils.get("cleaner_ad", "") as String?
            return if (advertisingId != null && !advertisingId.equals("UNKNOWN", ignoreCase = true)) advertisingId else ""
        }

    /**
     * Returns the lowercase hex form of a random long, drawn again while it still parses as a
     * float. For example, 3e8 or 12f parse and are replaced, while a1b2 throws and is kept. After
     * maxRetries successful parses, the latest draw is returned unchecked. The method returns null
     * only if something outside the parse check throws.
     */
    private fun generateRandomId(): String? {
        try {
            val random = SecureRandom()
            var randomId = java.lang.Long.toHexString(random.nextLong())
            var valid = false
            var tries = maxRetries
            // Regenerate while the id still parses as a number
            while (tries-- > 0 && !valid) {
                try {
                    randomId.toFloat()
                    randomId = java.lang.Long.toHexString(random.nextLong())
                } catch (e: NumberFormatException) {
                    valid = true
                }

            }
            return randomId
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * No id is stored, so when the Android id is empty each read yields a different random id.
     */
    val deviceId: String?
        get() {
            val androidId = androidId
            return if (TextUtils.isEmpty(androidId)) generateRandomId() else androidId
        }

    private val model: String
        get() = if (Build.MODEL != null) Build.MODEL else ""

    val referrer: String
        get() {
            val referrer =
                PrefsUtils.get("Referrer", "") as String?
            return if (referrer != null && !referrer.equals("UNKNOWN", ignoreCase = true)) referrer else ""
        }

    val manufacturer: String
        get() = if (Build.MANUFACTURER != null) Build.MANUFACTURER else ""

    val packageName: String
        get() {
            return MyApplication.getInstance().packageName
        }

    val versionCode: Int
        get() = AppVersionUtils.getVersionCode()

    val simOperator: String
        get() {
            val telephonyManager =
                MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.simOperator ?: ""
        }

    /**
     * Returns an empty string for a null object or a null encrypt result, and logs the plain JSON
     * whether or not it is encrypted.
     */
    fun <T> toJson(obj: T?, encrypt: Boolean): String {
        if (obj == null) return ""
        val json = Gson().toJson(obj)
        val key = MyApplication.getInstance().getString(R.string.body_aes)
        val body =
            if (encrypt) CryptoUtils.encrypt(
                key,
                json
            ) else json
        LogUtils.logDebug("Event: Class: " + obj!!.javaClass.name + " Json: " + json)
        return body ?: ""
    }

    fun <T> encryptJson(obj: T?): String {
        return toJson(obj, true)
    }

    fun buildUserInfo(splash: Boolean = false): VpnModels.UserInfo {
        val userInfo = VpnModels.UserInfo()
        userInfo.gaid = advertisingId
        userInfo.referrer = referrer
        userInfo.apiLevel = sdkVersion
        userInfo.manufacture = manufacturer
        userInfo.model = model
        return userInfo
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    companion object {
        val instance: DeviceInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceInfo() }

        private const val maxRetries = 10
    }
}
