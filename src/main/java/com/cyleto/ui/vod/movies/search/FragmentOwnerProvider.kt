/*
 * A function that always returns the fragment it was given.
 */
package com.cyleto.ui.vod.movies.search

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment,
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
