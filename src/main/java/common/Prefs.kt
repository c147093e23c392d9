package common

import app.config.ApiConfig

/**
 * The device id is the one AppInitializer stores in ApiConfig.macAddress (the Android id).
 */
object Prefs {
    val deviceId: String?
        get() = ApiConfig.macAddress
}
