/*
 * Movie detail view model that passes the constant 1 ahead of its use case and dispatchers to
 * VodDetailViewModel.
 */
package com.cyleto.ui.viewmodels.vod.movies.detail;

import dispatching.DispatcherProvider;

import moviedomain.MovieUseCase;

import voddetail.VodDetailViewModel;

public final class MovieDetailViewModel extends VodDetailViewModel {

    public MovieDetailViewModel(MovieUseCase useCase, DispatcherProvider dispatchers) {
        super(1, useCase, dispatchers);
    }

}
