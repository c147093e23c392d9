package app.config

import e.c_2

/**
 * Hands out the app's hidden values, as AppInitializer set them; none is decoded here.
 */
class SecretStore private constructor() {

    fun getString(key: SecretKeys): String = when (key) {
        SecretKeys.HASH_SECRET -> c_2.m
    }

    companion object {
        private val INSTANCE = SecretStore()

        @JvmStatic
        fun getInstance(): SecretStore = INSTANCE
    }
}
