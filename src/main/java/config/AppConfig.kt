package config

import app.config.ApiConfig

/**
 * Session settings. platform and the favourites base URL are the ones ApiConfig holds, so the
 * login and the favourite requests use the same values.
 */
object AppConfig {
    var platform: String
        get() = ApiConfig.platform
        set(value) {
            ApiConfig.platform = value
        }
    var baseUrl: String
        get() = ApiConfig.baseUrl
        set(value) {
            ApiConfig.baseUrl = value
        }
    var version: String = ""
    var needsActivation: Boolean = false
    var host: String = ""
    var userKey: String = ""
    var token: String = ""
    var deviceName: String = ""
    var serverInfo: String? = null
    var region: String = ""
}
