package com.cyleto.ui.viewmodels.vod.series.all;

import dispatching.DispatcherProvider;

import serieslist.SeriesListViewModel;

import seriesdomain.SeriesUseCase;

/**
 * Adds nothing to SeriesListViewModel and only binds it to a SeriesUseCase.
 */
public final class AllSeriesViewModel extends SeriesListViewModel {

    public AllSeriesViewModel(SeriesUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }

}
