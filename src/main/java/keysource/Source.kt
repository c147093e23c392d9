package keysource

/** Where the login key is kept (prefs.KeyLoginPrefs). */
interface Source {
    suspend fun loadKey(): String?
}
