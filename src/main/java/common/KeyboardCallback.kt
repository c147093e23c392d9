package common

import com.cyleto.ui.live.category.search.CategorySearchFragment
import keyboard.FiltersState

/**
 * The category search's keyboard: each typed query keeps the categories whose name contains it
 * (in any case); an empty query keeps them all.
 */
class KeyboardCallback(private val fragment: CategorySearchFragment) : (FiltersState) -> Unit {
    override fun invoke(filters: FiltersState) {
        val state = fragment.viewModel._state
        val query = filters.query.trim()
        state.value = state.value.copy(
            query = query,
            filteredCategories = state.value.items.filter { it.name.contains(query, ignoreCase = true) }
        )
    }
}
