package settings

/**
 * App identity written by AppInitializer: appKey names this app to the server.
 */
object AppSettings {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var appKey: String = ""

    @JvmField
    var updateKey: String = ""
}
