package prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import keysource.Source
import kotlinx.coroutines.flow.first
import preferences.edit

/**
 * Keeps the login key of the activated device; null while none is stored.
 */
@Singleton
class KeyLoginPrefs @Inject constructor(private val dataStore: DataStore<Preferences>) : Source {

    override suspend fun loadKey(): String? = dataStore.data.first()[LOGIN_KEY]

    /** The stored key under the name the account screen reads. */
    suspend fun getLoginKey(): String? = loadKey()

    suspend fun saveKey(key: String) {
        edit(dataStore) { it[LOGIN_KEY] = key }
    }

    private companion object {
        val LOGIN_KEY = stringPreferencesKey("login_key")
    }
}
