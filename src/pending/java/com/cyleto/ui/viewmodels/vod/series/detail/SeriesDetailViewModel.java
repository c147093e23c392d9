package com.cyleto.ui.viewmodels.vod.series.detail;

import dispatching.DispatcherProvider;

import gg.n_2;
import gg.p;
import gg.w_2;

import seriesdetail.SeriesDetailState;

import seriesdomain.SeriesUseCase;

import voddetail.VodDetailViewModel;

public final class SeriesDetailViewModel extends VodDetailViewModel {

    /**
     * Keeps its own reference to the dispatchers that are also handed to the superclass.
     */
    public final DispatcherProvider dispatchers;

    public final w_2 state;
    public final p stateFlow;

    /**
     * The series variant passes 2 where the movie variant passes 1. The state and stateFlow fields
     * share one instance.
     */
    public SeriesDetailViewModel(SeriesUseCase useCase, DispatcherProvider dispatchers) {
        super(2, useCase, dispatchers);
        this.dispatchers = dispatchers;

        n_2 mutableState = e.a_2.a(new SeriesDetailState(null, null, 0, null, null, 31, null));
        this.state = (w_2) mutableState;
        stateFlow = new p<>(mutableState);
    }
}
