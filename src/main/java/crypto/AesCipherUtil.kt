/*
 * AES in CBC mode with PKCS5 padding and a fresh random IV for every encryption. decrypt reads the
 * key and the IV from the front of the decoded bytes, so it takes no key argument.
 */
package crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the stored config at rest with AES. The saved text is Base64 of key (16 bytes), IV
 * (16 bytes) and ciphertext: callers take the first 16 decoded bytes of a saved config as the key
 * for the next one, and decrypt needs nothing but the saved text.
 */
object AesCipherUtil {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val BLOCK = 16

    /**
     * Sixteen random bytes make a 128-bit AES key.
     */
    fun newKey(): ByteArray = ByteArray(BLOCK).also { SecureRandom().nextBytes(it) }

    fun encrypt(plain: String, key: ByteArray): String {
        val iv = ByteArray(BLOCK).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The output is 16 key bytes, 16 IV bytes, then the ciphertext, as Base64 without line
        // breaks. For example, a 5-byte plain text pads to one 16-byte block, so 48 bytes encode
        // to 64 characters.
        return Base64.encodeToString(key + iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Empty stays empty; text that is not such a saved value throws.
     */
    fun decrypt(value: String): String {
        if (value.isEmpty()) return ""
        val bytes = Base64.decode(value, Base64.DEFAULT)
        // At least one ciphertext byte has to follow the key and the IV, so 32 or fewer decoded
        // bytes fail here. Malformed Base64 already throws in decode.
        require(bytes.size > 2 * BLOCK) { "Not an encrypted config" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(bytes.copyOfRange(0, BLOCK), "AES"),
            IvParameterSpec(bytes.copyOfRange(BLOCK, 2 * BLOCK)),
        )
        // Everything after byte 32 is the ciphertext. A wrong key, a wrong IV or bad padding makes
        // doFinal throw.
        return String(cipher.doFinal(bytes.copyOfRange(2 * BLOCK, bytes.size)))
    }
}
