package crypto

import android.util.Base64
import e.c_2
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes the values the app sends about itself (device id, login key): AES/CBC with the key and
 * IV from the app's hidden key set, as Base64. The same input always gives the same text, and a
 * null input gives "".
 */
class Cipher private constructor() {

    fun encode(value: String?): String {
        if (value == null) return ""
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            javax.crypto.Cipher.ENCRYPT_MODE,
            SecretKeySpec(c_2.g.toByteArray(), "AES"),
            IvParameterSpec(c_2.h.toByteArray())
        )
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    companion object {
        private val INSTANCE = Cipher()

        @JvmStatic
        fun instance(): Cipher = INSTANCE
    }
}
