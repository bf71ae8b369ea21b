/*
 * Registers the app's two high-importance notification channels and holds the notification IDs,
 * channel identifiers and action strings used with them. A single shared instance is created
 * lazily, and createNotificationChannels should run before notifications are posted to these
 * channels on Android 8.0 and later.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationInitBuilder {

    companion object {
        /**
         * Built on first access; SYNCHRONIZED mode makes concurrent first accesses create only one
         * instance.
         */
        val instance: NotificationInitBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NotificationInitBuilder() }

        const val NOTIFICATION_ID_CLEAN = 0x00010

        const val MAIN_ACTIVITY_ACTION = "com.sellelin.cleaner.main"
        const val ACTION_CLEAN_MAIN = "CLEAN MAIN NOTIFICATION"
        const val ACTION_SHOW_MAIN_TOOLS = "SHOW MAIN TOOLS"



        /**
         * The three IDs are 16, 17 and 18 in decimal, so they stay distinct.
         */
        const val NOTIFICATION_ID_UNINSTALL = 0x00012

        const val UNINSTALL_CHANNEL_ID = "com.sellelin.cleaner.uninstall"
        const val UNINSTALL_CHANNEL_NAME = "Cleaner Uninstall"
        const val UNINSTALL_CHANNEL_DESCRIPTION = "Cleaner Uninstall Tip"

        const val NOTIFICATION_ID_SPEED_UP = 0x00011

        const val SPEED_UP_CHANNEL_ID = "com.sellelin.cleaner.speed.up"
        const val SPEED_UP_CHANNEL_NAME = "Cleaner Speed UP"
        const val SPEED_UP_DESCRIPTION = "Cleaner Speed Up"
    }

    // Support Android 8.0以上
    fun createNotificationChannels(context: Context) {
        // NotificationChannel exists only from API 26, so on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val uninstallNotificationChannel = NotificationChannel(
                UNINSTALL_CHANNEL_ID, UNINSTALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            uninstallNotificationChannel.description = UNINSTALL_CHANNEL_DESCRIPTION

            val speedUpNotificationChannel = NotificationChannel(
                SPEED_UP_CHANNEL_ID, SPEED_UP_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            speedUpNotificationChannel.description = SPEED_UP_DESCRIPTION

            val channelList = arrayListOf<NotificationChannel>()
            channelList.add(speedUpNotificationChannel)
            channelList.add(uninstallNotificationChannel)

            // Repeating this with the same IDs creates no duplicates; the system can update the
            // name and description but keeps the original importance.
            nm.createNotificationChannels(channelList)
        }
    }

}
