package com.cyleto.ui.vod.movies.detail;

import androidx.activity.m_2;
import androidx.lifecycle.ViewModel;

import com.cyleto.domain.model.vod.movie.Movie;

import dispatching.DispatcherProvider;

import gg.n_2;
import gg.p;
import gg.w_2;

import moviedetail.MovieDetailState;

import moviedomain.MovieUseCase;

import movieevents.MovieDetailEvent;

import moviejobs.AddFavoriteJob;
import moviejobs.LoadMovieJob;
import moviejobs.RemoveFavoriteJob;
import moviejobs.SaveProgressJob;

import movierepo.MovieRepository;

import v3.b0_2;

/**
 * Holds three separate states: the UI state, the selected movie and the current movie. The last
 * two start as null.
 */
public final class MovieDetailViewModel extends ViewModel {

    public final w_2 uiState;
    public final p uiStateFlow;
    public final w_2 selectedState;
    public final p selectedStateFlow;
    public final w_2 movieState;
    public final p movieStateFlow;

    public final MovieUseCase useCase;

    public final DispatcherProvider dispatcher;

    public final MovieRepository movieRepository;

    public MovieDetailViewModel(MovieUseCase useCase, DispatcherProvider dispatcher, MovieRepository movieRepository) {
        super();
        this.useCase = useCase;
        this.dispatcher = dispatcher;
        this.movieRepository = movieRepository;

        n_2 uiMutable = e.a_2.a(new MovieDetailState(false, null, 3, null));
        uiState = (w_2) uiMutable;
        uiStateFlow = new p<>(uiMutable);

        n_2 selectedMutable = e.a_2.a(null);
        selectedState = (w_2) selectedMutable;
        selectedStateFlow = new p<>(selectedMutable);

        n_2 movieMutable = e.a_2.a(null);
        movieState = (w_2) movieMutable;
        movieStateFlow = new p<>(movieMutable);
    }

    /**
     * Each event is handled in one branch. Favorite, load and save work is launched on the
     * background dispatcher, while SetLoading and SelectMovie update state on the caller's thread.
     */
    public final void onEvent(MovieDetailEvent event) {
        if (event instanceof MovieDetailEvent.SetLoading) {
            // Replaces the whole UI state, so the second field is reset to null on every loading
            // change.
            uiState.setValue(new MovieDetailState(((MovieDetailEvent.SetLoading) event).loading, null));
        } else if (event instanceof MovieDetailEvent.AddFavorite) {
            String id = ((MovieDetailEvent.AddFavorite) event).id;
            b0_2.j(m_2.l(this), dispatcher.background(), 0, new AddFavoriteJob(id, this, null), 2);
        } else if (event instanceof MovieDetailEvent.RemoveFavorite) {
            String id = ((MovieDetailEvent.RemoveFavorite) event).id;
            b0_2.j(m_2.l(this), dispatcher.background(), 0, new RemoveFavoriteJob(id, this, null), 2);
        } else if (event instanceof MovieDetailEvent.LoadMovie) {
            String id = ((MovieDetailEvent.LoadMovie) event).id;
            b0_2.j(m_2.l(this), dispatcher.background(), 0, new LoadMovieJob(this, id, null), 2);
        } else if (event instanceof MovieDetailEvent.SelectMovie) {
            Movie movie = ((MovieDetailEvent.SelectMovie) event).movie;
            // This writes movieState, not selectedState. The player restores its position from
            // selectedState.
            w_2 movieState = this.movieState;
            // Compare-and-set until the new movie is stored
            while (true) {
                Movie prev = (Movie) movieState.getValue();
                if (movieState.f(prev, movie)) {
                    // Leaves onEvent entirely, which is safe only because SelectMovie is the last
                    // work in this branch.
                    return;
                }
            }
        } else if (event instanceof MovieDetailEvent.SaveProgress) {
            long position = ((MovieDetailEvent.SaveProgress) event).position;
            long duration = ((MovieDetailEvent.SaveProgress) event).duration;
            p movieStateFlow = this.movieStateFlow;
            // Position and duration are set on the stored Movie object itself. When no movie is
            // stored yet, both are dropped, but the save job still launches.
            Movie movie2 = (Movie) movieStateFlow.getValue();
            if (movie2 != null)
                movie2.setPosition(position);
            Movie movie3 = (Movie) movieStateFlow.getValue();
            if (movie3 != null)
                movie3.setDuration(duration);
            b0_2.j(m_2.l(this), dispatcher.background(), 0, new SaveProgressJob(movieStateFlow, this, null), 2);
        }
    }

}
