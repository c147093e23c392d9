package com.cyleto.ui.viewmodels.vod.movies.search;

import dispatching.DispatcherProvider;

import moviedomain.MovieUseCase;

import movielist.MovieListViewModel;

/**
 * Adds nothing to MovieListViewModel and only binds it to a MovieUseCase.
 */
public final class MoviesSearchViewModel extends MovieListViewModel {

    public MoviesSearchViewModel(MovieUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }
}
