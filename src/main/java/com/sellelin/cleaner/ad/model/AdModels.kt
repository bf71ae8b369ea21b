package com.sellelin.cleaner.ad.model

class AdModels {

    /**
     * These are inner classes, so each instance needs an enclosing AdModels and keeps a reference
     * to it.
     */
    inner class AdConfig {
        var extra: Map<String, Any>? = null
        var placements: Map<Int, AdPlacement>? = null
        var versionCode: Int = 0
        var packageName: String? = null
        var admob: Map<Int, AdPlacement>? = null
        var maxAdShowTimes: Int = 0
    }

    inner class AdPlacement {
        var placementType: Int = 0
        var platformType: Int = 0
        var platformPlacementId: String? = null
        var placementId: Int = 0
        var maxShowTimes: Int = 0
    }
}
