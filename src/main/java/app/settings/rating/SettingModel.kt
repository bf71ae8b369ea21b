/*
 * Data holder carrying one content string, with generated equality and copy.
 */
package app.settings.rating

data class SettingModel(val content:String)
