/*
 * Value holder pairing styled text with an int flag, a resource id and a button label.
 */
package app.dialog.model

import android.text.SpannableStringBuilder

data class CompleteModel(
    val flag: Int,
    val leftResId: Int,
    val content: SpannableStringBuilder,
    val btn: String
)
