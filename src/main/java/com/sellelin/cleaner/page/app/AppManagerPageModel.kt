/*
 * Starts system screens for an app by package name: either its details settings page or the
 * uninstall dialog.
 */
package com.sellelin.cleaner.page.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import app.network.TextRequest
import app.config.NotificationCodes
import app.report.ReportEvent
import com.sellelin.cleaner.base.BaseViewModel

class AppManagerPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    fun openAppDetailsSettings(pName: String, context: Context) {
        val intent = Intent()
        // The new-task flag lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", pName, null))
        context.startActivity(intent)
    }

    fun uninstallApp(pName: String, context: Context) {
        // Above Android 9 (API 28), the details page is opened instead; only the older path sends
        // the uninstall intent and reports an event.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            openAppDetailsSettings(pName, context)
        } else {
            val packageURI = Uri.fromParts("package", pName, null)
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
            context.startActivity(uninstallIntent)

            // The success event is reported as soon as the dialog is started, before the user
            // confirms or cancels.
            ReportEvent.instance.reportEvent(
                NotificationCodes.uninstallEventId,
                "",
                NotificationCodes.resultSuccess,
                0L,
                SystemClock.elapsedRealtime()
            )
        }
    }
}
