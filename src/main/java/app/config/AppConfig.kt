/*
 * Gathers app-wide constants in one object: string keys, millisecond durations, byte sizes, count
 * bounds, web address prefixes and one timestamp. Every member except cutoff is a compile-time
 * constant that is inlined wherever it is read. cutoff is built from Calendar on first access and
 * reused after that.
 */
package app.config

import java.util.Calendar

object AppConfig {

    /**
     * Because this is a const, it is copied into the code that reads it, so changing it only takes
     * effect once that code is recompiled.
     */
    const val DEBUG_MODE = false

    const val ZERO = 0

    /**
     * Only year, month and day are set, so the default time zone applies and the time of day comes
     * from the moment of first access. MONTH is zero-based, which is why the Calendar constant is
     * used instead of a bare number.
     */
    val cutoff: Long by lazy {
        Calendar.getInstance().apply {
            set(Calendar.YEAR, 2021)
            set(Calendar.MONTH, Calendar.FEBRUARY)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
    }

    /**
     * This is 300,000 ms, an Int.
     */
    const val FIVE_MIN_MS = 5 * 60 * 1000

    /**
     * These string keys are matched exactly, and their styles differ (snake_case, camelCase,
     * PascalCase), so changing any value makes it a different key.
     */
    const val REMINDER_POWER_KEY    = "reminder_power"
    const val REMINDER_CPU_KEY      = "reminder_cpu"
    const val REMINDER_SPEED_UP_KEY = "reminder_speed_up"
    const val PRIVACY_AGREE_KEY = "privacy_agree"
    const val UPDATE_NOTIFICATION_KEY = "update_notification"
    const val FLAG_PAGE_KEY = "FlagPage"
    const val HAS_PER_PAGE_KEY = "HasPerPage"
    const val BATTERY_SAVER_SIZE_KEY = "battery_saver_size"
    const val ONE_HOUR_MS_A = 60 * 60 * 1000                    // 3,600,000 ms

    const val NEED_TIP_VPN_KEY = "needTipVPN"
    const val TIP_CONN_VPN_KEY                 = "tip_conn_vpn"
    const val TIP_CONN_VPN_PRE_T_KEY           = "tip_conn_vpn_pre_t"
    const val LIKE_US_PRE_T_KEY                = "like_us_pre_t"
    const val CLEAN_CACHE_T_KEY                = "clean_cache_t"
    const val CLEAN_CACHE_NOT_SIZE_KEY         = "clean_cache_not_size"
    const val PER_RED_DOT_CLEAN_T_KEY          = "per_red_dot_clean_t"

    const val PER_NOTIFY_CLEAN_T_KEY            = "per_notify_clean_t"

    const val PER_LOAD_VPN_AD_T_KEY = "perLoadVPNAdT"
    const val PER_LOAD_OPEN_AD_T_KEY = "perLoadOpenAdT"
    const val AD_SHOW_TS_KEY                   = "ad_show_ts"
    const val CLEAN_AD_T_KEY                   = "clean_ad_t"
    const val CLEANER_ET_KEY                   = "cleaner_et"
    const val CLEANER_ST_KEY                   = "cleaner_st"

    const val CLEANER_S1_T_KEY                 = "cleaner_s1_t"
    const val CLEANER_FB_3DAY_KEY              = "cleaner_fb_3day"
    const val REMINDER_CLEANING_KEY            = "reminder_cleaning"
    const val CLEANER_S_NO_KEY                 = "cleaner_s_no"

    const val CLEANER_AD_KEY                   = "cleaner_ad"

    const val COMPLETE_COUNT_KEY = "complete_count"

    const val GOOGLE_URL = "https://www.google.com/"
    /**
     * The value ends in "id=", so an identifier has to be appended to form a full address.
     */
    const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

    const val STATS_BASE_URL  = "https://stats.appvendor.example/app/"

    const val MIN_COUNT = 2
    const val BATCH_LIMIT_A = 50
    /**
     * Int.MIN_VALUE has no positive counterpart, so negating it overflows back to itself.
     */
    const val INT_MIN_SENTINEL = Int.MIN_VALUE
    /**
     * The L suffix forces Long arithmetic, because 2,592,000,000 is larger than Int.MAX_VALUE
     * (2,147,483,647).
     */
    const val THIRTY_DAYS_MS_A = 30L * 24 * 60 * 60 * 1000    // 2,592,000,000 ms
    const val ONE_HOUR_MS_B = 60 * 60 * 1000
    const val RETENTION_DAYS_A = 30
    const val MAX_RETRIES_A = 3

    /**
     * The A, B and C groups repeat the same values as independent constants, so editing one group
     * leaves the others unchanged.
     */
    const val MAX_LOAD_B = 5
    const val MIN_COUNT_B = 2
    const val BATCH_LIMIT_B = 50
    const val THIRTY_DAYS_MS_B = 30L * 24 * 60 * 60 * 1000
    const val ONE_HOUR_MS_C = 60 * 60 * 1000
    const val RETENTION_DAYS_B = 30
    const val MAX_RETRIES_B = 3

    const val MAX_LOAD_C = 5
    const val MAX_TRIES_C = 3
    const val ONE_HOUR_MS_D = 60 * 60 * 1000

    const val MAX_TRIES_D = 3
    /**
     * 1,073,741,824 still fits in an Int, but doubling it would overflow.
     */
    const val CACHE_SIZE_1GB = 1024 * 1024 * 1024      // 1 GB
    const val CACHE_SIZE_100MB = 100 * 1024 * 1024     // 100 MB
    /**
     * This is 18,000,000 ms, an Int.
     */
    const val FIVE_HOUR_MS = 5 * 60 * 60 * 1000

    const val WEEK_DAYS = 7

    const val ONE_HOUR_MS_F = 60 * 60 * 1000                   // 3,600,000 ms
    const val MIN_IMAGES_COUNT = 2
    /**
     * The MAX_ and MIN_ pairs bound levels (1 to 4), priorities (1 to 4) and tips (1 to 3).
     */
    const val MAX_LEVEL = 4
    const val MAX_PRIORITY = 4
    const val MAX_ITEMS = 6
    const val MAX_PAGES = 6
    const val MAX_LEVEL_B = 4
    const val MAX_TIPS = 3
    const val MIN_LEVEL = 1
    const val MIN_PRIORITY = 1
    const val MIN_TIPS = 1
}
