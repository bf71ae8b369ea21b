/*
 * Mutable data record with a Boolean flag and a Long per cleaning category; cache also has
 * cacheCleanedNotSize, and defaults are false and zero.
 */
package app.clean.event

data class CleanedEvent(
    var cacheCleaned: Boolean = false,
    var cacheCleanedTimeT: Long = 0,
    var cacheCleanedNotSize: Long = 0,
    var logCleaned: Boolean = false,
    var logCleanedTimeT: Long = 0,
    var bigCleaned: Boolean = false,
    var bigCleanedTimeT: Long = 0,
    var apkCleaned: Boolean = false,
    var apkCleanedTimeT: Long = 0,
    var adCleaned: Boolean = false,
    var adCleanedTimeT: Long = 0
)
