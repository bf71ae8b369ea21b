/*
 * Data holder in which every field except content can be reassigned in place.
 */
package app.list.model

data class ParentModel(
    val content: String,
    var size: Long,
    var sizeString: String,
    var isLoading: Boolean,
    var checked: Boolean,
)
