/*
 * Shows an OK and Cancel alert from one shared instance and returns it, or returns null for a
 * finishing or destroyed activity.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * Suggests connecting the VPN; continue runs when the user accepts.
 */
class VpnTipDialog private constructor() {

    interface VpnContinueCallback {
        fun onContinue()
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance: VpnTipDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VpnTipDialog() }

        fun getInstanceHolder(): VpnTipDialog = instance
    }

    fun showTip(activity: Activity, title: String, content: String, callback: VpnContinueCallback?): AlertDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        // Cancel, back and outside taps only close the dialog. The callback runs for OK alone, and
        // with a null callback OK just closes it.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onContinue() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        return dialog
    }
}
