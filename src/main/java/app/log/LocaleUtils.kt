/*
 * Reports whether the primary locale is anything other than one whose country is CN, matched
 * ignoring case, and whose display language is exactly "中文". A missing locale or an empty language
 * or country counts as not Chinese.
 */
package app.log

import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import java.util.Locale

object LocaleUtils {

    fun isNotChineseLocale(): Boolean {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        locale?.let {
            val lang = it.displayLanguage
            val country = it.country
            if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country)) {
                return !(country.equals("CN", true) && (lang == "中文"))
            } else {
                return true
            }
        }
        return true
    }

}
