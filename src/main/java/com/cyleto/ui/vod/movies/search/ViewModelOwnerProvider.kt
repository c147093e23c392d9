/*
 * Casts the provider's result to ViewModelStoreOwner and throws ClassCastException if it is not
 * one.
 */
package com.cyleto.ui.vod.movies.search

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: (() -> Any),
) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner {
        return (provider() as ViewModelStoreOwner)
    }
}
