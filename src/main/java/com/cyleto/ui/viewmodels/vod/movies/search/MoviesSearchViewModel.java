/*
 * Hilt-injected movie search view model with no behaviour of its own; it hands the use case and
 * dispatcher provider straight to MovieListViewModel.
 */
package com.cyleto.ui.viewmodels.vod.movies.search;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dispatching.DispatcherProvider;

import javax.inject.Inject;

import moviedomain.MovieUseCase;

import movielist.MovieListViewModel;

@HiltViewModel
public final class MoviesSearchViewModel extends MovieListViewModel {

    @Inject
    public MoviesSearchViewModel(MovieUseCase useCase, DispatcherProvider dispatchers) {
        super(useCase, dispatchers);
    }
}
