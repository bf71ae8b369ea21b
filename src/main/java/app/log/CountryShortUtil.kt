/*
 * Looks up country details by short code in a string-array resource and returns the full name or
 * zip code, or an empty string when nothing matches. Both getters try the cache first. Otherwise
 * they scan through findCountry, which caches only hits, so an unknown code rescans the array on
 * each call.
 */
package app.log

import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.MyApplication

class CountryShortUtil {

    inner class CountryInfo(var shortName: String?, var fullName: String?, var zipCode: String?, var timeZone: String?)

    private val countryCache = HashMap<String, CountryInfo>()

    companion object {
        val instance: CountryShortUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CountryShortUtil() }
    }

    private fun findCountry(shortName: String): CountryInfo? {
        if (countryCache.containsKey(shortName)) {
            return countryCache[shortName]
        }
        val shortArray = MyApplication.get().resources.getStringArray(R.array.shortCountry)
        // each entry is "shortName,fullName,zipCode,timeZone"
        for (s in shortArray) {
            val list = s.split(",")
            // Entries that do not split into exactly four comma fields are skipped.
            if (list.size != 4) {
                continue
            }
            // Only the comparison trims; the cache key is the query itself, and the stored fields
            // keep any surrounding spaces.
            if (list[0].trim() == shortName) {
                val c = CountryInfo(list[0], list[1], list[2], list[3])
                countryCache[shortName] = c
                return c
            }
        }
        return null
    }

    fun getCountryName(shortName: String): String {
        val countryInfo = if (countryCache.containsKey(shortName)) {
            countryCache[shortName]
        } else {
            findCountry(shortName)
        }
        return countryInfo?.fullName ?: ""
    }

    fun getZipCode(shortName: String): String {
        var countryInfo: CountryInfo?
        countryInfo = if (countryCache.containsKey(shortName)) {
            countryCache[shortName]
        } else {
            findCountry(shortName)
        }
        return countryInfo?.zipCode ?: ""
    }

}
