/*
 * Returns the host activity's default CreationExtras, resolved only when invoked, and throws if
 * there is no activity.
 */
package com.cyleto.ui.vod.movies.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelStoreOwnerProvider(
    private val fragment: Fragment,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
