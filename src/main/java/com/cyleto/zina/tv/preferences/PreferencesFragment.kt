/*
 * Shows one of two settings lists in a single RecyclerView, fed by either the Themes or the VOD
 * view model's state flow. show cancels the running collection before it starts the next one, so
 * only one flow writes to the shared adapter at any time. A row click is routed by the item's key
 * to a view model call. Switch rows ask for the opposite of the switch's current value, and action
 * rows send a fixed intent.
 */
package com.cyleto.zina.tv.preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import com.cyleto.zina.tv.preferences.screens.themes.ThemesPreferenceViewModel
import com.cyleto.zina.tv.preferences.screens.vod.VodPreferencesViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPreferencesBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefmodel.ActionType
import prefmodel.PreferenceItem
import vodintent.VodIntent

/** Settings: the Themes screen, and the VOD screen. */
@AndroidEntryPoint(BaseFragment::class)
class PreferencesFragment : Hilt_PreferencesFragment<FragmentPreferencesBinding, ThemesPreferenceViewModel>() {
    private val themesViewModel: ThemesPreferenceViewModel by viewModels()
    private val vodViewModel: VodPreferencesViewModel by viewModels()
    private val adapter = PreferenceAdapter(::onItemClick)
    /**
     * The collection that currently feeds the adapter; it is null before the first show.
     */
    private var shown: Job? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreferencesBinding
        get() = FragmentPreferencesBinding::inflate

    override fun setup() {
        binding.preferenceItems.adapter = adapter
        binding.themesScreen.setOnClickListener { show(themesViewModel.state) }
        binding.vodScreen.setOnClickListener { show(vodViewModel.state) }
        binding.themesScreen.requestFocus()
        // The Themes list is shown first, to match the button that has just been given focus.
        show(themesViewModel.state)
    }

    private fun show(state: StateFlow<List<PreferenceItem>>) {
        shown?.cancel()
        // The collection runs in the view's lifecycle scope, so it stops with the view. Without
        // the cancel above, both flows would keep overwriting adapter.items in turn.
        shown = viewLifecycleOwner.lifecycleScope.launch { state.collect { adapter.items = it } }
    }

    private fun onItemClick(item: PreferenceItem) {
        val action = item.action
        // Keys not listed here are ignored. The two switch keys assume the item's action is
        // ActionType.WithSwitch, because they read its enabled value.
        when (item.key) {
            "dynamic_theme_action" -> themesViewModel.setDynamicTheme(!(action as ActionType.WithSwitch).enabled)
            "preview_trailer_action" -> vodViewModel.setIntent(VodIntent.SetPreviewTrailer(!(action as ActionType.WithSwitch).enabled))
            "clear_movies_action" -> vodViewModel.setIntent(VodIntent.ClearMovies)
            "clear_series_action" -> vodViewModel.setIntent(VodIntent.ClearSeries)
            "reload_action" -> vodViewModel.setIntent(VodIntent.Reload())
        }
    }
}
