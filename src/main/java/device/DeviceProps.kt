/*
 * Reads device build details either as Android system properties or as files under /proc, with
 * keys assembled from BuildKey values. Each PropReader fixes its mode and its property name or
 * path at construction. read then dispatches on that mode: system properties go through a
 * reflective call, and files go through a shell cat whose output is collected. Failures come back
 * as the string unknown for properties and as an empty string for files.
 */
package device

import android.annotation.SuppressLint
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object DeviceProps {
    internal class PropReader {
        private val source: ReadMode
        private val value: String

        /**
         * Joins ro or gsm with the non-null key values using dots. So true, BUILD, VERSION,
         * RELEASE gives ro.build.version.release, and false, null, NAME, null gives gsm.name.
         */
        constructor(readonly: Boolean, model: BuildKey?, name: BuildKey?, subName: BuildKey?) {
            source = ReadMode.PROP
            val prefix = if (readonly) "ro" else "gsm"
            value = joinWithDots(prefix, model?.value, name?.value, subName?.value)
        }

        /**
         * Builds an absolute path under proc with the platform separator. For example, SYS,
         * KERNEL, VERSION gives /proc/sys/kernel/version.
         */
        constructor(path: BuildKey?, subPath: BuildKey?, file: BuildKey?) {
            source = ReadMode.FS
            value = joinWithSeparator("proc", path?.value, subPath?.value, file?.value)
        }

        private fun execShell(cmd: String): String {
            var bufferedReader: BufferedReader? = null
            var process: Process? = null

            return try {
                process = Runtime.getRuntime().exec(cmd)
                // A non-zero exit status returns an empty string without reading any output.
                if (process.waitFor() != 0) {
                    return ""
                }
                bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                val log = StringBuilder()
                while (true) {
                    val line = bufferedReader.readLine()
                    if (line != null) {
                        // Every line, the last one included, gets a trailing newline.
                        log.append(line).append("\n")
                    } else {
                        break
                    }
                }
                log.toString()
            } catch (e: Exception) {
                ""
            } finally {
                try {
                    bufferedReader?.close()
                } catch (ignored: IOException) {
                }
                // Also closes the process's streams, on every path.
                process?.destroy()
            }
        }

        /**
         * Looks up the non-public SystemProperties.get(String) by reflection, and a null result or
         * any failure leaves unknown.
         */
        @SuppressLint("PrivateApi")
        private fun getSystemProperty(property: String): String {
            var returnValue = "unknown"
            try {
                val aClass = Class.forName("android.os.SystemProperties")
                val aGetMethod = aClass.getDeclaredMethod("get", kotlin.String::class.java)
                val value = aGetMethod.invoke(null, property) ?: return returnValue
                returnValue = value as String
            } catch (e: Exception) {
            }

            return returnValue
        }

        private fun joinWithDots(vararg args: String?): String {
            val sb = StringBuilder()
            for (arg in args) {
                if (arg != null) {
                    if (sb.isNotEmpty()) sb.append(".")
                    sb.append(arg)
                }
            }
            return sb.toString()
        }

        private fun joinWithSeparator(vararg args: String?): String {
            val sb = StringBuilder()
            for (arg in args) {
                if (arg != null) {
                    sb.append(File.separator).append(arg)
                }
            }
            return sb.toString()
        }

        /**
         * In PROP mode the dotted name goes to the property lookup, and in FS mode the shell runs
         * cat on the path.
         */
        fun read(): String {
            return if (source == ReadMode.PROP) getSystemProperty(value) else this.execShell(
                "cat $value"
            )
        }
    }

    internal enum class ReadMode {
        PROP, FS
    }

    enum class BuildKey(val value: String) {
        BUILD("build"),
        PRODUCT("product"),
        VERSION("version"),
        BOOTLOADER("bootloader"),
        FINGER_PRINT("fingerprint"),
        MODEL("model"),
        DISPLAY("display"),
        USER("user"),
        ID("id"),
        RELEASE("release"),
        INCREMENTAL("incremental"),
        NAME("name"),
        MANUFACTURE("manufacturer"),
        DEVICE("device"),
        BRAND("brand"),
        BOARD("board"),
        BASEBAND("baseband"),
        SYS("sys"),
        KERNEL("kernel")
    }
}
