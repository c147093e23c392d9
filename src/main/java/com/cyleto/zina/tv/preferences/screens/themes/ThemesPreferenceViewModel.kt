/*
 * Holds the theme preference list for the UI as a StateFlow, starting from
 * PreferenceDefaults.preferences and keeping the dynamic-theme switch in step with
 * SettingsDataStore. At creation it loads the stored flag on the IO dispatcher and treats a
 * missing value as false. setDynamicTheme writes the flag to the store first and republishes the
 * list afterwards. Both paths go through one helper that rebuilds the list.
 */
package com.cyleto.zina.tv.preferences.screens.themes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import datastore.SettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import prefmodel.ActionType
import themeprefs.PreferenceDefaults
import dispatching.DispatcherProvider

@HiltViewModel
class ThemesPreferenceViewModel @Inject constructor(
    private val dataStore: SettingsDataStore,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    private val mutableState = MutableStateFlow(PreferenceDefaults.preferences)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(dispatchers.io) {
            val dynamicTheme = dataStore.getDynamicTheme() ?: false
            setDynamicThemeValue(dynamicTheme)
        }
    }

    // Switches the item in a copy of the list, then publishes the copy.
    private fun setDynamicThemeValue(dynamicTheme: Boolean) {
        // Every WithSwitch action is replaced by a fresh instance with the same enabled value, so
        // the assignment below changes only the new list and not the objects already published.
        // The list needs an item keyed "dynamic_theme_action" with a switch action, or the cast
        // throws.
        val value = mutableState.value.map { it.copy(action = (it.action as? ActionType.WithSwitch)?.run { ActionType.WithSwitch(enabled) } ?: it.action) }
        (value.firstOrNull { it.key == "dynamic_theme_action" }?.action as ActionType.WithSwitch).enabled =
            dynamicTheme
        mutableState.update { value }
    }

    /** Stores the flipped switch, then shows it. */
    fun setDynamicTheme(enabled: Boolean) {
        viewModelScope.launch(dispatchers.io) {
            dataStore.setDynamicTheme(enabled)
            setDynamicThemeValue(enabled)
        }
    }
}
