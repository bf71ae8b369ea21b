/*
 * Checks two things with fixed inputs and expected outputs. CryptoUtils must round-trip text only
 * under the key that encrypted it. FormatUtils must print byte sizes and millisecond durations in
 * the exact strings shown.
 */
package app.log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CryptoAndFormatTest {
    private val key = "00112233445566778899AABBCCDDEEFF"

    @Test
    fun encryptedTextDecryptsWithTheSameKeyOnly() {
        val cipher = CryptoUtils.encrypt(key, "{\"a\":1}")!!
        assertEquals("{\"a\":1}", CryptoUtils.decrypt(key, cipher))
        // Decrypting with a different key gives null rather than wrong text, and encrypting empty
        // text also gives null.
        assertNull(CryptoUtils.decrypt("FFEEDDCCBBAA99887766554433221100", cipher))
        assertNull(CryptoUtils.encrypt(key, ""))
    }

    @Test
    fun sizesAndDurationsFormatByUnit() {
        assertEquals("0B", FormatUtils.formatSize(0))
        assertEquals("512B", FormatUtils.formatSize(512))
        // 1536 is 1.5 times 1024, and 1024 * 1024 prints as 1.0m, so sizes of a kilobyte and up
        // show one decimal and a lower-case unit letter.
        assertEquals("1.5k", FormatUtils.formatSize(1536))
        assertEquals("1.0m", FormatUtils.formatSize(1024 * 1024))
        assertEquals("01:02:03", FormatUtils.formatClockDuration(3723000))
        // 86400000 ms is exactly 24 hours, and the expected text is 00:00:00, so the hours field
        // wraps at a day.
        assertEquals("00:00:00", FormatUtils.formatClockDuration(86400000))
    }
}
