package com.cyleto.ui.live.viewmodels;

import androidx.lifecycle.ViewModel;

import category.CategoryState;

import gg.n_2;
import gg.p;
import gg.w_2;

/**
 * Both state fields refer to the same instance: state is the writable side and stateFlow wraps it.
 */
public final class CategoryViewModel extends ViewModel {

    public final w_2 state;
    public final p stateFlow;

    public CategoryViewModel() {
        n_2 mutableState = e.a_2.a(new CategoryState(null, null, false, 7, null));
        this.state = (w_2) mutableState;
        stateFlow = new p<>(mutableState);
    }
}
