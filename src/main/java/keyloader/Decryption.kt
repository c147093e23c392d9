package keyloader

import com.cyleto.common.security.decryption.AESDecryption
import keysource.Source

/** The decryption for the stored login key (empty while none is stored). */
suspend fun createDecryption(source: Source): AESDecryption = AESDecryption(source.loadKey().orEmpty())
