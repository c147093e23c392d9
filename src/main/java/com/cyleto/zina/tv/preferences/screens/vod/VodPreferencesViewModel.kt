/*
 * Holds the VOD preference list for the UI as a StateFlow, starting from
 * VodPreferenceDefaults.preferences and keeping the preview-trailer switch in step with
 * SettingsDataStore. setIntent turns each VodIntent into its own coroutine on the IO dispatcher:
 * clearing the movie or series repository, reloading, or storing a new trailer flag. Initial load,
 * intent and reload() all publish through one helper that rebuilds the list.
 */
package com.cyleto.zina.tv.preferences.screens.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import datastore.SettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import movies.MoviesRepository
import prefmodel.ActionType
import series.SeriesRepository
import dispatching.DispatcherProvider
import vodintent.VodIntent
import vodprefs.ReloadPreferences
import vodprefs.VodPreferenceDefaults

@HiltViewModel
class VodPreferencesViewModel @Inject constructor(
    private val moviesRepository: MoviesRepository,
    private val seriesRepository: SeriesRepository,
    private val dataStore: SettingsDataStore,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    private val mutableState = MutableStateFlow(VodPreferenceDefaults.preferences)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(dispatchers.io) {
            // A missing stored value counts as on, unlike the theme screen's default of off.
            val previewTrailer = dataStore.getPreviewTrailer() ?: true
            setPreviewTrailerValue(previewTrailer)
        }
    }

    // Switches the item in a copy of the list, then publishes the copy.
    private fun setPreviewTrailerValue(previewTrailer: Boolean) {
        // The switch actions are copied so that setting enabled below leaves the published list
        // untouched. The "preview_trailer_action" item must exist with a switch action, or the
        // cast throws.
        val value = mutableState.value.map { it.copy(action = (it.action as? ActionType.WithSwitch)?.run { ActionType.WithSwitch(enabled) } ?: it.action) }
        (value.firstOrNull { it.key == "preview_trailer_action" }?.action as ActionType.WithSwitch).enabled =
            previewTrailer
        mutableState.update { value }
    }

    /**
     * Each branch starts its own coroutine without waiting for it, so two quick intents can run at
     * the same time.
     */
    fun setIntent(intent: VodIntent) {
        when (intent) {
            VodIntent.ClearMovies -> viewModelScope.launch(dispatchers.io) {
                moviesRepository.clearMovies()
            }

            VodIntent.ClearSeries -> viewModelScope.launch(dispatchers.io) {
                seriesRepository.clearSeries()
            }

            is VodIntent.Reload -> viewModelScope.launch(dispatchers.io, block = ReloadPreferences(this, null))

            is VodIntent.SetPreviewTrailer -> viewModelScope.launch(dispatchers.io) {
                dataStore.setPreviewTrailer(intent.enabled)
                setPreviewTrailerValue(intent.enabled)
            }
        }
    }

    /** Shows the stored switch again (what Reload runs). */
    suspend fun reload() {
        // Reads the store again and publishes the value without writing anything, with missing
        // again meaning true.
        setPreviewTrailerValue(dataStore.getPreviewTrailer() ?: true)
    }
}
