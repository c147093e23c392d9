/*
 * Series detail view model that passes the constant 2, its use case and its dispatchers to
 * VodDetailViewModel. It also keeps its own reference to the dispatchers and holds a
 * SeriesDetailState in a MutableStateFlow.
 */
package com.cyleto.ui.viewmodels.vod.series.detail;

import dispatching.DispatcherProvider;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import seriesdetail.SeriesDetailState;

import seriesdomain.SeriesUseCase;

import voddetail.VodDetailViewModel;

public final class SeriesDetailViewModel extends VodDetailViewModel {

    public final DispatcherProvider dispatchers;

    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    public SeriesDetailViewModel(SeriesUseCase useCase, DispatcherProvider dispatchers) {
        super(2, useCase, dispatchers);
        this.dispatchers = dispatchers;

        MutableStateFlow mutableState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new SeriesDetailState(null, null, 0, null, null, 31, null));
        this.state = mutableState;
        // stateFlow is a read-only view of state, so it reports the latest value written to state.
        stateFlow = FlowKt.asStateFlow(mutableState);
    }
}
