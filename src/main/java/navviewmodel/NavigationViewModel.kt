/*
 * Holds the rail in three state flows, changed only through onEvent: the item list, the focus flag
 * and the last destination. Selection is kept apart from destination changes, so a caller must
 * send SelectItem itself.
 */
package navviewmodel

import androidx.lifecycle.ViewModel
import app.tv.AppUtils
import com.onlinetv.publictv.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import navadapter.NavItem
import navevents.NavigationEvent

/**
 * State of the navigation rail: its items (Live, Movies, Series, Settings, Account), which one is
 * selected, whether the rail has focus, and the current destination.
 */
class NavigationViewModel : ViewModel() {
    /**
     * No item starts selected, since isSelected defaults to false.
     */
    private val items = MutableStateFlow(
        listOf(
            NavItem(AppUtils.liveItem, R.id.zinaCategoryFragment),
            NavItem(AppUtils.moviesItem, R.id.moviesFragment),
            NavItem(AppUtils.seriesItem, R.id.seriesFragment),
            NavItem(AppUtils.settingsItem, R.id.preferencesFragment),
            NavItem(AppUtils.accountItem, R.id.accountFragment)
        )
    )
    val navItems: Flow<List<NavItem>> = items

    private val focused = MutableStateFlow(false)
    val isNavFocused: StateFlow<Boolean> = focused.asStateFlow()

    private val destination = MutableStateFlow<Int?>(null)
    /**
     * Null until the first DestinationChanged and filtered out, so collectors receive nothing
     * before it.
     */
    val destinationId: Flow<Int> = destination.filterNotNull()

    fun onEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.SelectItem ->
                items.update { list -> list.map { it.copy(isSelected = it.entry == event.entry) } }
            is NavigationEvent.FocusChanged -> focused.value = event.isFocused
            is NavigationEvent.DestinationChanged -> destination.value = event.destinationId
        }
    }
}
