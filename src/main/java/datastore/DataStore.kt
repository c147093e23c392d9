package datastore

import com.cyleto.domain.model.vod.VodItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The VOD items a list screen shows, shared by the VOD screens. */
@Singleton
class DataStore @Inject constructor() {
    private val items = MutableStateFlow<List<VodItem>>(emptyList())
    val vodItems = items.asStateFlow()

    fun setVodItems(list: List<VodItem>) {
        items.value = list
    }
}
