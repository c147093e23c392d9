package com.cyleto.ui.viewmodels.vod.movies.all;

import dispatching.DispatcherProvider;

import moviedomain.MovieUseCase;

import movielist.MovieListViewModel;

/**
 * Adds nothing to MovieListViewModel and only binds it to a MovieUseCase.
 */
public final class AllMoviesViewModel extends MovieListViewModel {

    public AllMoviesViewModel(MovieUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }

}
