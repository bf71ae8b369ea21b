/*
 * Holds mutable File and StorageData lists plus a size, starting empty and zero.
 */
package app.storage.files

import java.io.File

data class FileArray(
    val fileList: MutableList<File> = ArrayList<File>(),
    val storageDataList: MutableList<StorageData> = ArrayList<StorageData>(),
    var size: Long = 0L
)
