/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying keys and
 * ciphertext as hex text. encrypt and decrypt turn the hex key into a SecretKeySpec, run doCipher
 * in the matching mode and convert between bytes and uppercase hex. Any empty argument or thrown
 * exception yields null, such as a malformed hex string or a key length that AES rejects.
 */
package app.log

import android.text.TextUtils
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val ALGORITHM = "AES"

    private const val HEX_CHARS = "0123456789ABCDEF"

    private fun decryptBytes(secretKey: SecretKey, cipherData: ByteArray): ByteArray {
        return doCipher(Cipher.DECRYPT_MODE, secretKey, cipherData)
    }

    private fun appendHexByte(sb: StringBuffer, b: Byte) {
        // Kotlin infix calls bind left to right, so this reads (b shr 4) and 0xf; for byte -1 both
        // nibbles are 15, giving "FF" despite sign extension.
        sb.append(HEX_CHARS[b.toInt() shr 4 and 0xf]).append(HEX_CHARS[b.toInt() and 0xf])

    }

    private fun doCipher(mode: Int, secretKeySpec: SecretKey, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The IV is built the same way in both modes, so decrypt reverses encrypt without any IV
        // stored beside the ciphertext.
        cipher.init(mode, secretKeySpec, IvParameterSpec(ByteArray(cipher.blockSize)))
        return cipher.doFinal(data)
    }

    private fun encryptBytes(secretKey: SecretKey, clearData: ByteArray): ByteArray {
        return doCipher(Cipher.ENCRYPT_MODE, secretKey, clearData)
    }

    private fun buildKey(keyString: String): SecretKey {
        val rawKey = hexToBytes(keyString)
        return SecretKeySpec(rawKey, ALGORITHM)
    }

    private fun hexToBytes(hexString: String): ByteArray {
        // Each byte takes two hex characters, e.g. "1F" becomes 31; an odd trailing character is
        // ignored.
        val result = ByteArray(hexString.length / 2)
        for (i in result.indices) {
            val index = i * 2
            result[i] = hexString.substring(index, index + 2).toInt(16).toByte()
        }
        return result
    }

    fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null) {
            return null
        }
        val sb = StringBuffer(bytes.size * 2)
        for (b in bytes) {
            appendHexByte(sb, b)
        }
        return sb.toString()
    }

    fun encrypt(keyString: String, clearText: String): String? {
        return try {
            if (TextUtils.isEmpty(keyString) || TextUtils.isEmpty(clearText)) {
                return null
            }
            val clearData = clearText.toByteArray(Charset.defaultCharset())
            bytesToHex(encryptBytes(buildKey(keyString), clearData))
        } catch (e: Exception) {
            null
        }
    }

    fun decrypt(keyString: String, cipherText: String): String? {
        return try {
            if (TextUtils.isEmpty(keyString) || TextUtils.isEmpty(cipherText)) {
                return null
            }
            val data = hexToBytes(cipherText)
            val clearData = decryptBytes(buildKey(keyString), data)
            String(clearData, Charset.defaultCharset())
        } catch (e: Exception) {
            null
        }
    }


}
