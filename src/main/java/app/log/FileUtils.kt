/*
 * Reads text assets and app files and writes strings into the app's internal files directory.
 * Errors are swallowed: they are printed or logged and show up only as null or empty results,
 * never as thrown exceptions. copyAssetToFile chains readAsset into writeToFilesDir and skips the
 * write when the asset text is null or empty, so a failed read never overwrites an existing file.
 * readFile reads from the same filesDir that writeToFilesDir writes to, both resolved through
 * AppContext. createCleanMarkerFile works on its own, in external app storage.
 */
package app.log

import android.content.Context
import android.text.TextUtils
import com.sellelin.cleaner.base.MyApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileUtils private constructor() {

    companion object {
        val instance = FileUtils()
        private const val REGIONS_FILE_NAME = "local_regions.data"
    }

    /**
     * Returns the whole asset decoded with the platform default charset, or null if opening or
     * reading throws an IOException.
     */
    fun readAsset(assetsName: String): String? {
        val assetManager = MyApplication.get().assets
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        var data: String? = null

        try {
            inputStream = assetManager.open(assetsName)
            outputStream = ByteArrayOutputStream()

            val buffer = ByteArray(1024)
            var length: Int
            // The also block keeps each read count, so the loop stops at end of stream (-1) and
            // copies only the filled part of the buffer.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            data = outputStream.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
        return data
    }

    /**
     * Replaces any existing fileName under filesDir rather than appending to it; a null data
     * reaches the StringBuffer as the four-letter text null.
     */
    fun writeToFilesDir(data: String?, fileName: String?) {
        val sb = StringBuffer()
        sb.append(data)
        var fout: FileOutputStream? = null

        try {
            val filesDirPath = AppContext.instance.context.filesDir.path

            val filesDir = File(filesDirPath)
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }

            fout = FileOutputStream(File(filesDirPath, fileName))
            val bytes = sb.toString().toByteArray()
            fout.write(bytes)

            fout.close()
        } catch (e: Exception) {
            // Failures are reported only through LogUtils, which prints nothing unless logging has
            // been enabled.
            LogUtils.logError("error data...")
        } finally {
            try {
                fout?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
    }

    fun copyAssetToFile(assetsName: String, fileName: String) {
        val data = readAsset(assetsName)
        // Null or empty asset text leaves any existing target file untouched.
        if (TextUtils.isEmpty(data)) {
            return
        }
        writeToFilesDir(data, fileName)
    }

    /**
     * Returns the file's text, or an empty string when the file is missing or unreadable, so
     * callers cannot tell a missing file from an empty one.
     */
    fun readFile(fileName: String?): String {
        val sb = StringBuffer()

        val filesDirPath = AppContext.instance.context.filesDir.path

        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(File(filesDirPath, fileName))

            // Collect all bytes first so multi-byte characters are not split between reads
            val content = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var length: Int
            while (fis.read(buffer).also { length = it } != -1) {
                content.write(buffer, 0, length)
            }
            // The bytes are decoded with the platform default charset, the same one
            // writeToFilesDir used to encode them.
            sb.append(String(content.toByteArray()))

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Writes clean.d, holding the single character a, into the app's external files directory. It
     * does so only when that directory exists and is readable and the file is not already there,
     * so repeated calls create it once.
     */
    fun createCleanMarkerFile(context: Context) {
        val cleanMarkerFile = context.getExternalFilesDir(null)
        // getExternalFilesDir returns null when external storage is unavailable; the method then
        // does nothing.
        if (cleanMarkerFile == null || !cleanMarkerFile.canRead()) {
            return
        }
        val cleanFile = File(cleanMarkerFile.path, "clean.d")
        if (cleanFile.exists()) {
            return
        }
        val sb = StringBuffer()
        sb.append("a")
        var fout: FileOutputStream? = null

        try {
            fout = FileOutputStream(cleanFile)
            val bytes = sb.toString().toByteArray()
            fout.write(bytes)
            fout.close()
        } catch (e: Exception) {
            LogUtils.logError("error data...")
        } finally {
            try {
                if (null != fout) {
                    fout.close()
                }
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
    }

}
