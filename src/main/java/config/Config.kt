package config

import app.config.SecretStore
import constants.Keys

/** The app's hidden values by name, from SecretStore; none is decoded here. */
class Config private constructor() {
    fun getValue(key: Keys): String = SecretStore.getInstance().getString(key.secret)

    companion object {
        private val INSTANCE = Config()

        @JvmStatic
        fun get() = INSTANCE
    }
}
