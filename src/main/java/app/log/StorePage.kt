/*
 * Opens the store address for this app's package in whatever app handles it.
 */
package app.log

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.AppConfig

/**
 * Opens this app's store page.
 */
object StorePage {

    fun open(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.PLAY_STORE_URL + context.packageName))
        // Starting an activity from a context that is not an activity needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
