/*
 * Edits a DataStore by copying its current preferences into a `MutablePreferences` and letting the
 * transform change that copy in place. The copy is then returned as the new value, which
 * `PreferenceDataStore`'s cast accepts.
 */
package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun edit(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences {
    return dataStore.updateData { preferences ->
        val mutablePreferences = preferences.toMutablePreferences()
        transform(mutablePreferences)
        mutablePreferences
    }
}
