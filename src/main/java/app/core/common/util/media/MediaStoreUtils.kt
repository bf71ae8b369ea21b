package app.core.common.util.media

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore

/**
 * Lists the files the media store knows in shared storage.
 */
object MediaStoreUtils {

    /** Display name → content uri of each file in the external media store. */
    fun queryMediaUris(resolver: ContentResolver): Map<String, Uri> {
        val result = LinkedHashMap<String, Uri>()
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
        resolver.query(collection, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(1) ?: continue
                result[name] = Uri.withAppendedPath(collection, cursor.getLong(0).toString())
            }
        }
        return result
    }
}
