package com.cyleto.common.security.decryption

/**
 * The channels menu's decryption, keyed with the stored login key. The code calls none of its
 * members, so it only holds the key.
 */
class AESDecryption(val key: String)
