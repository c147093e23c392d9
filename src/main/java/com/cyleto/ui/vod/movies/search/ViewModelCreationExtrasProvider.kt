/*
 * Supplies creation extras from a lazily resolved owner. If the owner implements
 * HasDefaultViewModelProviderFactory, its default extras are used. Otherwise the result is
 * CreationExtras.Empty, so a plain ViewModelStoreOwner still yields a valid value.
 */
package com.cyleto.ui.vod.movies.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val hasDefault =
            owner.value as? HasDefaultViewModelProviderFactory

        return hasDefault?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
