/*
 * Groups plain mutable holders for event reports, ad reports and user device details; each field
 * starts as null or zero until set, and the classes hold no logic.
 */
package com.sellelin.cleaner.model

class VpnModels {
    // EventReport:
    class EventReport() {
        var uuid: String? = null
        var eventId = 0
        var result = 0
        var takeup: Long = 0
        var message: String? = null
        var packageName: String? = null
        var versionCode = 0
        var operatorCode: String? = null
        var timestamp: Long = 0
    }

    // AD Model:
    class AdReport() {
        /**
         * The no-argument constructor assigns nothing, so a caller must fill every field it needs
         * before use.
         */
        var impressionId: String? = null
        var uuid: String? = null
        var placementId = 0
        var event = 0
        var message: String? = null
        var packageName: String? = null
        var versionCode = 0
        var operatorCode: String? = null
        var timestamp: Long = 0

    }

    // UserInfo model:
    class UserInfo() {
        var referrer: String? = null
        var gaid: String? = null
        var manufacture: String? = null
        var model: String? = null
        var apiLevel = 0
    }
}
