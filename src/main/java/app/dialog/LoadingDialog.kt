/*
 * Builds and shows a progress dialog in code: showLoading lays out a centred spinner above an
 * optional text line, sets whether back and outside taps may cancel it, and returns the same
 * dialog so the caller can later dismiss it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A spinner with an optional message.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * Shows the dialog over the activity and returns it, or null when the activity is closing.
     */
    fun showLoading(
        activity: Activity,
        message: String?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ): LoadingDialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // 24 dp in pixels: at density 2.0 the padding is 48 px on each side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(context))
        val text = TextView(context)
        text.text = message
        // A null or empty message hides the text, so only the spinner shows.
        text.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        layout.addView(text)
        setContentView(layout)
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
        show()
        return this
    }
}
