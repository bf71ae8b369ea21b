/*
 * Lists what the media store holds in its external files collection, mapping each display name to
 * a content uri built from that row's id; a null cursor from the resolver gives an empty map.
 */
package app.core.common.util.media

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

object MediaStoreUtils {
    /** The display names of the files the media store lists, each with its content uri. */
    fun queryMediaUris(resolver: ContentResolver): Map<String, Uri> {
        val result = LinkedHashMap<String, Uri>()
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
        resolver.query(collection, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows without a name are skipped; a name seen twice keeps the later row's uri in
                // the first row's place.
                val name = cursor.getString(1) ?: continue
                result[name] = ContentUris.withAppendedId(collection, cursor.getLong(0))
            }
        }
        return result
    }
}
