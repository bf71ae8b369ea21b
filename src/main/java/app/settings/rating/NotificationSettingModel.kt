/*
 * Holds a notification setting's title, content, reminder key and mutable on/off flag.
 */
package app.settings.rating

data class NotificationSettingModel (val title: String,val content:String, var reminderKey:String,var reminder:Boolean)
