package progress

import entity.MediaCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Progress of the home-screen sync: how many items each category holds after its last run. */
object SyncStatus {
    fun update(status: MutableStateFlow<Map<String, Int>>, category: MediaCategory, count: Int) {
        status.update { it + (category.name to count) }
    }
}
