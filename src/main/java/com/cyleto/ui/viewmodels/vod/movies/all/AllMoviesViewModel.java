/*
 * Hilt-injected movie list view model that adds nothing to MovieListViewModel; it only forwards
 * the injected use case and dispatcher provider to it.
 */
package com.cyleto.ui.viewmodels.vod.movies.all;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dispatching.DispatcherProvider;

import javax.inject.Inject;

import moviedomain.MovieUseCase;

import movielist.MovieListViewModel;

@HiltViewModel
public final class AllMoviesViewModel extends MovieListViewModel {

    @Inject
    public AllMoviesViewModel(MovieUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }

}
