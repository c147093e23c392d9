/*
 * Drives movie detail and playback progress through a single onEvent entry point. Each
 * MovieDetailEvent subtype either writes one of the state flows directly or launches a job in
 * viewModelScope on the background dispatcher. Every MutableStateFlow is paired with a read-only
 * StateFlow view for observers, and the jobs are handed this view model.
 */
package com.cyleto.ui.vod.movies.detail;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import com.cyleto.domain.model.vod.movie.Movie;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dispatching.DispatcherProvider;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import moviedetail.MovieDetailState;

import moviedomain.MovieUseCase;

import movieevents.MovieDetailEvent;

import moviejobs.AddFavoriteJob;
import moviejobs.LoadMovieJob;
import moviejobs.RemoveFavoriteJob;
import moviejobs.SaveProgressJob;

import movierepo.MovieRepository;

import kotlinx.coroutines.BuildersKt;

@HiltViewModel
public final class MovieDetailViewModel extends ViewModel {

    /**
     * SetLoading replaces this state whole, with null as its second argument, so any value held
     * there is dropped.
     */
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;
    /**
     * Starts as null; the player fragment reads the Movie held here to find its resume position.
     */
    public final MutableStateFlow selectedState;
    public final StateFlow selectedStateFlow;
    /**
     * Null until a SelectMovie event stores a movie; SaveProgress edits the object held here in
     * place.
     */
    public final MutableStateFlow movieState;
    public final StateFlow movieStateFlow;

    public final MovieUseCase useCase;

    public final DispatcherProvider dispatcher;

    public final MovieRepository movieRepository;

    @Inject
    public MovieDetailViewModel(MovieUseCase useCase, DispatcherProvider dispatcher, MovieRepository movieRepository) {
        super();
        this.useCase = useCase;
        this.dispatcher = dispatcher;
        this.movieRepository = movieRepository;

        MutableStateFlow uiMutable = StateFlowKt.MutableStateFlow(new MovieDetailState(false, null, 3, null));
        uiState = uiMutable;
        uiStateFlow = FlowKt.asStateFlow(uiMutable);

        MutableStateFlow selectedMutable = StateFlowKt.MutableStateFlow(null);
        selectedState = selectedMutable;
        selectedStateFlow = FlowKt.asStateFlow(selectedMutable);

        MutableStateFlow movieMutable = StateFlowKt.MutableStateFlow(null);
        movieState = movieMutable;
        movieStateFlow = FlowKt.asStateFlow(movieMutable);
    }

    /**
     * Events of any other type match no branch and change nothing.
     */
    public final void onEvent(MovieDetailEvent event) {
        if (event instanceof MovieDetailEvent.SetLoading) {
            uiState.setValue(new MovieDetailState(((MovieDetailEvent.SetLoading) event).loading, null));
        } else if (event instanceof MovieDetailEvent.AddFavorite) {
            String id = ((MovieDetailEvent.AddFavorite) event).id;
            // The job is launched, not awaited, so onEvent returns at once; it is cancelled along
            // with viewModelScope when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher.background(), CoroutineStart.DEFAULT, new AddFavoriteJob(id, this, null));
        } else if (event instanceof MovieDetailEvent.RemoveFavorite) {
            String id = ((MovieDetailEvent.RemoveFavorite) event).id;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher.background(), CoroutineStart.DEFAULT, new RemoveFavoriteJob(id, this, null));
        } else if (event instanceof MovieDetailEvent.LoadMovie) {
            String id = ((MovieDetailEvent.LoadMovie) event).id;
            // Unlike the favorite jobs, this job takes the view model before the id.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher.background(), CoroutineStart.DEFAULT, new LoadMovieJob(this, id, null));
        } else if (event instanceof MovieDetailEvent.SelectMovie) {
            Movie movie = ((MovieDetailEvent.SelectMovie) event).movie;
            MutableStateFlow movieState = this.movieState;
            // Compare-and-set until the new movie is stored
            while (true) {
                Movie prev = (Movie) movieState.getValue();
                // This fails only if another thread replaced the value after it was read, and the
                // new movie wins either way, so the result equals a plain set.
                if (movieState.compareAndSet(prev, movie)) {
                    return;
                }
            }
        } else if (event instanceof MovieDetailEvent.SaveProgress) {
            long position = ((MovieDetailEvent.SaveProgress) event).position;
            long duration = ((MovieDetailEvent.SaveProgress) event).duration;
            StateFlow movieStateFlow = this.movieStateFlow;
            Movie movie2 = (Movie) movieStateFlow.getValue();
            // The setters change the object already held in the flow, so the flow's value stays
            // the same reference and emits nothing; observers see the new values only on a later
            // read.
            if (movie2 != null)
                movie2.setPosition(position);
            Movie movie3 = (Movie) movieStateFlow.getValue();
            if (movie3 != null)
                movie3.setDuration(duration);
            // This launch happens even when no movie is held. The job gets the flow rather than a
            // snapshot, so it sees whichever movie is current when it runs.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher.background(), CoroutineStart.DEFAULT, new SaveProgressJob(movieStateFlow, this, null));
        }
    }

}
