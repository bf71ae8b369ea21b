/*
 * Holds shared numeric codes for ad platforms, placement types and placement ids, plus lookups
 * that answer yes or no for a code through when expressions. Several codes share a value, so the
 * lookups cannot tell those names apart.
 */
package app.ads.settings

/**
 * 广告类型常量定义 - 定义广告平台、广告位和广告位类型的常量值
 */
object AdTypeConstants {

    const val LOG_ENABLED = false
    const val DEBUG_ENABLED = true
    const val RELEASE_ENABLED = true
    const val MAX_RETRY_COUNT = 100

    // 测试广告开关
    const val TEST_ADS_ENABLED = false

    const val PLACEMENT_NONE = -1
    /**
     * Shares 0 with PLATFORM_ADMOB, so a comparison against either one matches both.
     */
    const val PLATFORM_NONE = 0
    const val PLACEMENT_TYPE_NONE = 0


    // 广告平台
    const val PLATFORM_ADMOB = 0
    const val PLATFORM_APPLOVIN = 3
    const val PLATFORM_INMOBI = 9
    const val PLATFORM_APPLOVIN_SECOND = 10
    const val PLATFORM_INMOBI_SECOND = 2
    const val PLATFORM_ADMOB_SECOND = 1
    const val PLATFORM_MAX = 8
    const val PLATFORM_APPLOVIN_TEST = 7
    const val PLATFORM_ADMOB_TEST = 6
    /**
     * Same value as PLATFORM_APPLOVIN_TEST (7), so a check against one also matches the other.
     */
    const val PLATFORM_INMOBI_TEST = 7


    // 广告位类型
    const val PLACEMENT_TYPE_MIN = 1
    const val PLACEMENT_TYPE_BANNER = 1
    const val PLACEMENT_TYPE_FULLSCREEN = 2
    const val PLACEMENT_TYPE_NATIVE = 3
    const val PLACEMENT_TYPE_OTHER = 4
    const val PLACEMENT_TYPE_REWARDED = 5
    /**
     * Same value as PLACEMENT_TYPE_OTHER (4).
     */
    const val PLACEMENT_TYPE_EXTRA = 4
    const val PLACEMENT_MAX_TYPE = 11


    // 广告位ID
    const val PLACEMENT_INTERSTITIAL_312 = 312
    const val PLACEMENT_302 = 302
    const val PLACEMENT_303 = 303
    const val PLACEMENT_308 = 308
    const val PLACEMENT_309 = 309

    const val STATUS_LOADED = 2

    /**
     * Checks by value, so 0 (AdMob or none) and 1 give true, while 2, 7 and 10 give false.
     */
    fun isPlatformSupported(platformType: Int): Boolean {
        return when (platformType) {
            PLATFORM_ADMOB -> true
            PLATFORM_ADMOB_SECOND -> true
            PLATFORM_APPLOVIN -> true
            PLATFORM_INMOBI -> true
            else -> false
        }
    }

    /**
     * Codes 0 through 4 give true, and 4 also covers PLACEMENT_TYPE_OTHER; rewarded (5) gives
     * false.
     */
    fun isPlacementTypeSupported(placementType: Int): Boolean {
        return when (placementType) {
            PLACEMENT_TYPE_NONE -> true
            PLACEMENT_TYPE_BANNER -> true
            PLACEMENT_TYPE_FULLSCREEN -> true
            PLACEMENT_TYPE_NATIVE -> true
            PLACEMENT_TYPE_EXTRA -> true
            else -> false
        }
    }

    // 辅助方法：判断是否是激励广告
    fun isRewardedPlacement(placementId: Int): Boolean {
        // 302, 303, 309 and 312 count as rewarded, but 308 does not, although
        // isInterstitialPlacement accepts it, so the two sets overlap on four ids.
        return when (placementId) {
            PLACEMENT_302 -> true
            PLACEMENT_303 -> true
            PLACEMENT_309 -> true
            PLACEMENT_INTERSTITIAL_312 -> true
            else -> false
        }
    }

    // 辅助方法：判断是否是全屏广告
    fun isInterstitialPlacement(placementId: Int): Boolean {
        return when (placementId) {
            PLACEMENT_302 -> true
            PLACEMENT_303 -> true
            PLACEMENT_308 -> true
            PLACEMENT_309 -> true
            PLACEMENT_INTERSTITIAL_312 -> true
            else -> false  // 其他默认不是全屏广告
        }
    }

}
