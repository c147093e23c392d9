package com.cyleto.common.security.hashing

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 text, as lower-case hex.
 */
object HashGenerator {
    fun generate(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun sha256(data: String): String = generate(data)
}
