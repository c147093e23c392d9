/*
 * Wraps another Preferences DataStore. Reads pass straight through, and each update stores a
 * frozen copy of what the transform returns. The transform must return `MutablePreferences`, or
 * the cast throws `ClassCastException`.
 */
package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {
    override val data: Flow<Preferences>
        get() = delegate.data
    
    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData { preferences ->
            transform(preferences).run {
                // Freeze the result so it can no longer be mutated
                (this as MutablePreferences).toPreferences()
            }
        }
    }
}
