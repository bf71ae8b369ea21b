/*
 * Shows a one-button alert through a shared instance that keeps no state. Each call builds a fresh
 * dialog with its own flag, so the continue and dismiss callbacks of one dialog never both run.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * A message with one button. Continue runs when the button is pressed; dismiss runs when the
 * dialog closes any other way.
 */
class MessageDialog private constructor() {

    interface MessageDismissCallback {
        fun onDismiss()
    }

    interface MessageContinueCallback {
        fun onContinue()
    }

    companion object {
        val instance: MessageDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageDialog() }
    }

    fun show(
        activity: Activity,
        title: String?,
        message: String,
        positive: String,
        dismissCallback: MessageDismissCallback?,
        continueCallback: MessageContinueCallback?,
        cancelable: Boolean
    ): AlertDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        // This is set before the dismiss listener runs, because the button's click handler fires
        // before the dialog closes itself.
        var continued = false
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positive) { _, _ ->
                continued = true
                continueCallback?.onContinue()
            }
            .setOnDismissListener {
                if (!continued) dismissCallback?.onDismiss()
            }
            .create()
        // With cancelable false, back and outside taps do not close the dialog, so the button is
        // the user's only way out.
        dialog.show()
        return dialog
    }
}
