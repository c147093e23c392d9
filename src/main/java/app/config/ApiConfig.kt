package app.config

/**
 * Request settings read by the favourite requests: the device id (set by ByteBufferFileEncoder),
 * the platform and the base URL the server gives at login.
 */
object ApiConfig {
    @JvmField
    var macAddress: String = ""

    @JvmField
    var platform: String = ""

    @JvmField
    var baseUrl: String = ""
}
