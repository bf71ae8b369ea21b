/*
 * Records one ad load: its placement, ids, start and loaded times, and any error; toString
 * serializes every field to JSON with Gson.
 */
package com.sellelin.cleaner.ad.model

import com.google.gson.Gson

class AdLoadConfig {
    var placementId: Int = 0
    var adId: String? = null
    var impressionId: String? = null
    var startLoadT: Long = 0
    var isError: Boolean = false
    var errMsg: String? = null
    var loadedT: Long = 0

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
