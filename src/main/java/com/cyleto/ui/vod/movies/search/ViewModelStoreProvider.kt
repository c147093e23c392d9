/*
 * Reads the store from a lazy owner, so the owner is resolved only on the first invoke.
 */
package com.cyleto.ui.vod.movies.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
