/*
 * Exposes a read-only StateFlow of category search state, seeded with a CategorySearchState built
 * at construction; _state is the writable side, and nothing here updates it.
 */
package com.cyleto.ui.live.category.search;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import search.CategorySearchState;

public final class CategorySearchViewModel extends ViewModel {
  public final MutableStateFlow<CategorySearchState> _state;
  public final StateFlow<CategorySearchState> state;

  public CategorySearchViewModel() {
    MutableStateFlow<CategorySearchState> state = StateFlowKt.MutableStateFlow(new CategorySearchState(null, null, null, 7, null));
    this._state = state;
    this.state = FlowKt.asStateFlow(state);
  }
}
