/*
 * Turns byte counts and millisecond durations into short display strings; the clock and hour-level
 * formats pass each field through padTwoDigits, so fields there are two digits wide.
 */
package app.log

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FormatUtils {

    /**
     * 格式化文件大小
     */
    fun formatSize(size: Long): String {
        val buffer = StringBuffer()
        val format = DecimalFormat("###.0##")
        // Units step by 1024; DecimalFormat keeps one to three decimals, so 1536 gives 1.5k and
        // 2048 gives 2.0k.
        if (size >= 1024 * 1024 * 1024) { // 如果当前Byte的值大于等于1GB,等于1G
            buffer.append(format.format(size.toDouble() / (1024 * 1024 * 1024))).append("g")
        } else if (size >= 1024 * 1024) { // 如果当前Byte的值大于等于1MB小于1GB,等于1M
            buffer.append(format.format(size.toDouble() / (1024 * 1024))).append("m")
        } else if (size >= 1024) { // 如果当前Byte的值大于等于1KB小于1MB，等于1K
            buffer.append(format.format(size.toDouble() / 1024)).append("k")
        } else if (size < 1024) {
            // Zero and negative sizes both print 0B; 500 prints 500B.
            if (size <= 0) {
                buffer.append("0B")
            } else {
                buffer.append(size.toInt()).append("B") // 小于1KB,则以B为单位
            }
        }
        return buffer.toString()
    }

    /**
     * 格式化时钟时间
     */
    fun formatClockDuration(milliseconds: Long): String {
        if (milliseconds <= 0) return "00:00:00"

        val seconds = (milliseconds / 1000).toInt()

        // A day or more prints 00:00:00; for 3725000 ms, 3725 s splits into 1 h and 125 s, then 2
        // min 5 s, giving 01:02:05.
        return if (seconds < 86400) { // Less than 1 day
            val hours = seconds / 3600
            val remainingSeconds = seconds - (hours * 3600)
            val minutes = remainingSeconds / 60
            val secs = remainingSeconds - (minutes * 60)

            padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(secs)
        } else {
            "00:00:00"
        }
    }

    /**
     * 格式化时间
     */
    fun formatDuration(milliseconds: Long): String {
        if (milliseconds <= 0) return "0s"

        val seconds = (milliseconds / 1000).toInt()

        // 125000 ms gives 2min 5s and 3725000 ms gives 01h 02min 05s; a day or more falls to 0s.
        return when {
            seconds < 60 -> "${seconds}s"
            seconds < 3600 -> {
                val minutes = seconds / 60
                val remainingSeconds = seconds - (minutes * 60)
                "${minutes}min ${remainingSeconds}s"
            }

            seconds < 86400 -> {
                val hours = seconds / 3600
                val remainingSeconds = seconds - (hours * 3600)
                val minutes = remainingSeconds / 60
                val secs = (remainingSeconds - (minutes * 60))

                padTwoDigits(hours) + "h " + padTwoDigits(minutes) + "min " + padTwoDigits(secs) + "s"

            }

            else -> "0s"
        }
    }

    /**
     * 格式化字节数
     */
    fun formatBytes(bytes: Long): String {

        if (bytes <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // The integer part of log base 1024 picks the unit: 1536 gives about 1.06, so index 1,
        // then 1536/1024 = 1.5, printed as 1.5 KB.
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        val df = DecimalFormat("#,##0.#")
        return df.format(bytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     *  将 0-99 的数字格式化为 两位的数字
     */
    fun padTwoDigits(number: Int): String {
        // 7 gives 07 and 42 gives 42; negatives and values from 100 up give 00.
        if (number < 0) return "00"
        return when {
            number < 10 -> "0$number"
            number < 100 -> "$number"
            else -> "00"
        }
    }
}
