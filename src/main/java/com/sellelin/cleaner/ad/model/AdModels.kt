package com.sellelin.cleaner.ad.model

class AdModels {

    /**
     * Nested (not inner) classes, so Gson builds them through their own constructors and the
     * property defaults apply.
     */
    class AdConfig {
        var extra: Map<String, Any>? = null
        var placements: Map<Int, AdPlacement>? = null
        var versionCode: Int = 0
        var packageName: String? = null
        var admob: Map<Int, AdPlacement>? = null
        var maxAdShowTimes: Int = 0
    }

    class AdPlacement {
        var placementType: Int = 0
        var platformType: Int = 0
        var platformPlacementId: String? = null
        var placementId: Int = 0
        var maxShowTimes: Int = 0
    }
}
