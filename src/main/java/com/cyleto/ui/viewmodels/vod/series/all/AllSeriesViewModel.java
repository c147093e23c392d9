/*
 * Hilt-injected series list view model with no behaviour of its own; it hands the use case and
 * dispatcher provider straight to SeriesListViewModel.
 */
package com.cyleto.ui.viewmodels.vod.series.all;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dispatching.DispatcherProvider;

import javax.inject.Inject;

import serieslist.SeriesListViewModel;

import seriesdomain.SeriesUseCase;

@HiltViewModel
public final class AllSeriesViewModel extends SeriesListViewModel {

    @Inject
    public AllSeriesViewModel(SeriesUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }

}
