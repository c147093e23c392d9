/*
 * Series search view model that forwards its use case and dispatchers to SeriesListViewModel and
 * adds nothing.
 */
package com.cyleto.ui.viewmodels.vod.series.search;

import dispatching.DispatcherProvider;

import serieslist.SeriesListViewModel;

import seriesdomain.SeriesUseCase;

public final class SeriesSearchViewModel extends SeriesListViewModel {

    public SeriesSearchViewModel(SeriesUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }

}
