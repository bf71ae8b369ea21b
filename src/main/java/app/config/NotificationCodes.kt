/*
 * Holds integer codes: notification ids just above 100, event ids in the 1200 to 1500 range, and
 * small result and ad-action codes. const members are fixed and inlined at their use sites. var
 * members live in the object and can be reassigned at runtime, so readers see the latest value.
 */
package app.config

object NotificationCodes {

    const val NOTIF_BASE = 100
    const val ENABLED = true
    const val VERBOSE = true

    const val NOTIF_CLEAN = 101
    /**
     * This shares the value 101 with NOTIF_CLEAN, so the two cannot be told apart by value.
     */
    const val NOTIF_CLEAN_PRE = 101
    const val NOTIF_SPEED_UP = 102
    const val NOTIF_PRIVACY = 103
    const val NOTIF_REMINDER_CLEANING = 104

    const val NOTIF_FB_3DAY = 112
    const val NOTIF_CLEANER_ST = 111
    const val NOTIF_CLEANER_AD = 114
    const val NOTIF_CPU = 118
    const val NOTIF_CLEAN_S1 = 119
    const val NOTIF_CLEAN_CACHE = 120
    const val NOTIF_TIP_VPN = 121
    const val NOTIF_CLEANER_S_NO = 122
    const val NOTIF_TIP_VPN_PRE = 124

    /** The ad event of a click (adClick), recorded for the click-return report. */
    const val AD_EVENT_CLICK = 1
    /** An app event's start result (resultStart): a new action ends a pending click return. */
    const val EVENT_RESULT_START = 0

    /**
     * These are var, not const, so any code can reassign them. adClick and resultStart start equal
     * to the const codes above, but they can drift from them.
     */
    var permissionsEventId = 1201
    var junkScanEventId = 1301
    var adClick = 1
    var notificationSettingsEventId = 1501
    var boostScanEventId = 1302
    var adImpression = 0
    var coolerScanEventId= 1303
    var batteryScanEventId = 1304
    var junkCleanEventId = 1305
    var boostResultEventId = 1306
    var adClickReturn = 3
    var resultFailure = 2
    var coolerResultEventId = 1307
    var batteryResultEventId = 1308

    var uninstallEventId = 1402
    var resultSuccess = 1
    var adClose = 2
    var resultStart = 0
    var appListEventId = 1401
}
