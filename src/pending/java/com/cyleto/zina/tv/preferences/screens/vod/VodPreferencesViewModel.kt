package com.cyleto.zina.tv.preferences.screens.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datastore.SettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import movies.MoviesRepository
import prefmodel.ActionType
import series.SeriesRepository
import threading.DispatcherProvider
import vodintent.VodIntent
import vodprefs.ReloadPreferences
import vodprefs.VodPreferenceDefaults

class VodPreferencesViewModel(
    private val moviesRepository: MoviesRepository,
    private val seriesRepository: SeriesRepository,
    private val dataStore: SettingsDataStore,
    private val dispatchers: DispatcherProvider
) : ViewModel() {
    private val mutableState = MutableStateFlow(VodPreferenceDefaults.preferences)
    val state = mutableState.asStateFlow()

    init {
        // The stored value is read on the io dispatcher, so until it arrives collectors see the
        // defaults.
        viewModelScope.launch(dispatchers.io) {
            // With nothing stored, trailer preview shows on.
            val previewTrailer = dataStore.getPreviewTrailer() ?: true
            setPreviewTrailerValue(previewTrailer)
        }
    }

    // Switches the stored item in place, then publishes the same list again.
    private fun setPreviewTrailerValue(previewTrailer: Boolean) {
        // The list must hold a "preview_trailer_action" item with a switch action, or the cast
        // throws.
        val value = mutableState.value
        (value.firstOrNull { it.key == "preview_trailer_action" }?.action as ActionType.WithSwitch).enabled =
            previewTrailer
        mutableState.update { value }
    }

    fun setIntent(intent: VodIntent) {
        // Each branch launches on io and returns at once; callers are not told when the work ends,
        // and this state is not changed.
        when (intent) {
            VodIntent.ClearMovies -> viewModelScope.launch(dispatchers.io) {
                moviesRepository.clearMovies()
            }

            VodIntent.ClearSeries -> viewModelScope.launch(dispatchers.io) {
                seriesRepository.clearSeries()
            }

            is VodIntent.Reload -> viewModelScope.launch(dispatchers.io, block = ReloadPreferences(this, null))
        }
    }
}
