/*
 * A single shared instance encrypts text with AES-128 in CBC mode with PKCS5 padding. The key, the
 * iv and the text are all turned into bytes with the charset the caller names.
 */
package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC encryption of the game's encrypted logs, Base64 out; key and iv are cut or zero-padded to 16 bytes. */
class Encryptor private constructor() {
    fun encrypt(text: String, charset: String, key: String, iv: String): String {
        // A new Cipher is made on every call, since Cipher objects hold state between init and
        // doFinal.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(block(key, charset), "AES"),
            IvParameterSpec(block(iv, charset))
        )
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(charset(charset))), Base64.NO_WRAP)
    }

    /**
     * copyOf(16) cuts longer input and pads shorter input with zero bytes, so a 20-byte key keeps
     * its first 16 bytes and a 10-byte iv gains six zeros.
     */
    private fun block(s: String, charset: String): ByteArray = s.toByteArray(charset(charset)).copyOf(16)

    companion object {
        private val instance = Encryptor()

        @JvmStatic
        fun getInstance(): Encryptor = instance
    }
}
