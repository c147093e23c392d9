/*
 * Reads and writes two boolean switches in the injected Preferences DataStore. Each getter takes
 * the first snapshot of the data, so it returns the value at call time, not a stream. Each setter
 * writes one key through the edit helper.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import preferences.edit

/** The settings screens' switches; null while a switch was never set. */
@Singleton
class SettingsDataStore @Inject constructor(private val dataStore: DataStore<Preferences>) {

    suspend fun getDynamicTheme(): Boolean? = dataStore.data.first()[DYNAMIC_THEME]

    suspend fun setDynamicTheme(enabled: Boolean) {
        edit(dataStore) { it[DYNAMIC_THEME] = enabled }
    }

    suspend fun getPreviewTrailer(): Boolean? = dataStore.data.first()[PREVIEW_TRAILER]

    suspend fun setPreviewTrailer(enabled: Boolean) {
        edit(dataStore) { it[PREVIEW_TRAILER] = enabled }
    }

    private companion object {
        /**
         * These strings are the stored key names. Renaming one makes values saved earlier read
         * back as null.
         */
        val DYNAMIC_THEME = booleanPreferencesKey("dynamic_theme")
        val PREVIEW_TRAILER = booleanPreferencesKey("preview_trailer")
    }
}
