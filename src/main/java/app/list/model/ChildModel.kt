/*
 * Data holder in which appIconUri, content and path are fixed, while the other fields can be
 * reassigned.
 */
package app.list.model

import android.net.Uri

data class ChildModel(
    val appIconUri: Uri?,
    val content: String,
    val path: String?,
    var size: Long,
    var sizeString: String,
    var checked: Boolean
)
