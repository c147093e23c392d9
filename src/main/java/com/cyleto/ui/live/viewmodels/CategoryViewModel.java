/*
 * Holds category screen state in a MutableStateFlow seeded with a default CategoryState. The same
 * flow is exposed both for writing and as a read-only StateFlow view.
 */
package com.cyleto.ui.live.viewmodels;

import androidx.lifecycle.ViewModel;

import category.CategoryState;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class CategoryViewModel extends ViewModel {

    public final MutableStateFlow<CategoryState> state;
    public final StateFlow<CategoryState> stateFlow;

    public CategoryViewModel() {
        MutableStateFlow<CategoryState> mutableState = StateFlowKt.MutableStateFlow(new CategoryState());
        this.state = mutableState;
        // Writes made through state show up at once in stateFlow.
        stateFlow = FlowKt.asStateFlow(mutableState);
    }
}
