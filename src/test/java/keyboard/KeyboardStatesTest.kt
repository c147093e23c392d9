package keyboard

import filter.KeyboardFilter
import filter.KeyboardFilters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class KeyboardStatesTest {
    @Test
    fun copyDefaultKeepsTheFieldsWhoseBitIsSet() {
        val news = KeyboardFilter("1", "News")
        val state = FiltersState(true, "ab", KeyboardFilters.DEFAULT, news)
        // 13 = isSorted, language, genre kept: only the query is taken.
        assertEquals(FiltersState(true, "abc", KeyboardFilters.DEFAULT, news), FiltersState.`copy$default`(state, false, "abc", null, null, 13))
        // 0: every argument is taken.
        assertEquals(FiltersState(false, "", news, news), FiltersState.`copy$default`(state, false, "", news, news, 0))
        assertEquals(FiltersState(), FiltersState(false, "", KeyboardFilters.DEFAULT, KeyboardFilters.DEFAULT))
        assertEquals(FiltersState().hashCode(), FiltersState(false, "", KeyboardFilters.DEFAULT, KeyboardFilters.DEFAULT).hashCode())
        assertNotEquals(FiltersState().hashCode(), FiltersState(true, "", KeyboardFilters.DEFAULT, KeyboardFilters.DEFAULT).hashCode())
    }

    @Test
    fun filterListsAndKeysStates() {
        val languages = listOf(KeyboardFilter("en", "English"))
        assertEquals(KeyboardFiltersListState(emptyList(), emptyList()), KeyboardFiltersListState())
        assertEquals("KeyboardFiltersListState(languageList=[KeyboardFilter(id=en, name=English)], genreList=[])",
            KeyboardFiltersListState(languages, emptyList()).toString())
        assertEquals(KeyboardState(KeysState.Loading.INSTANCE), KeyboardState())
        assertNotEquals(KeyboardState(KeysState.Idle.INSTANCE), KeyboardState())
        assertEquals("KeyboardState(keysState=${KeysState.Idle.INSTANCE})", KeyboardState(KeysState.Idle.INSTANCE).toString())
    }
}
