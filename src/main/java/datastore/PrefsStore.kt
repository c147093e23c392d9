package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import preferences.edit

/**
 * Keeps the auto code the server handed this device; null until the first login answer.
 */
@Singleton
class PrefsStore @Inject constructor(private val dataStore: DataStore<Preferences>) {

    suspend fun loadAutoCode(): String? = dataStore.data.first()[AUTO_CODE]

    suspend fun saveAutoCode(code: String) {
        edit(dataStore) { it[AUTO_CODE] = code }
    }

    private companion object {
        val AUTO_CODE = stringPreferencesKey("auto_code")
    }
}
