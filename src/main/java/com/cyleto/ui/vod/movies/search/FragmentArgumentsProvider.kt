/*
 * Supplies the fragment's arguments Bundle; if it is null, throws IllegalStateException naming the
 * fragment.
 */
package com.cyleto.ui.vod.movies.search

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment,
) : (() -> android.os.Bundle) {
    override fun invoke(): android.os.Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
