package api

/**
 * Addresses of the account server. host is a setting: the system property "publictv.server", or
 * this machine's port 8080 where the stand-in server (stubs/) listens by default.
 */
object ApiEndpoints {
    var host: String = System.getProperty("publictv.server") ?: "http://127.0.0.1:8080/"

    val loginUrl: String
        get() = host + "login"

    val createActivateCodeUrl: String
        get() = host + "activate/create"

    val updateSubsUrl: String
        get() = host + "activate/update"

    /** The movies and series the TV home screen shows (MediaSynchronizer). */
    val syncMoviesUrl: String
        get() = host + "sync/movies"

    val syncSeriesUrl: String
        get() = host + "sync/series"
}
