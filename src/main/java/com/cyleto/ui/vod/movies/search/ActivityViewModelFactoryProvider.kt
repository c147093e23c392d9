/*
 * Looks up the host activity's default ViewModel factory on each invoke, so activity-scoped view
 * models are built with it.
 */
package com.cyleto.ui.vod.movies.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
