/*
 * When the dialog's continue action fires, opens JunkCleanActivity with the given byte count as
 * "totalMin", then finishes the calling activity unless it is MainActivity.
 */
package com.sellelin.cleaner.receiver

import android.app.Activity
import android.content.Intent
import app.dialog.MessageDialog
import com.sellelin.cleaner.page.clean.JunkCleanActivity
import com.sellelin.cleaner.page.main.MainActivity

class UninstallCleanCallback(private val activity: Activity, private val totalMin: Long) :
    MessageDialog.MessageContinueCallback {
    override fun onContinue() {
        val intent = Intent(activity, JunkCleanActivity::class.java)
        intent.putExtra("totalMin", totalMin)
        activity.startActivity(intent)
        if (activity !is MainActivity) {
            activity.finish()
        }
    }
}
