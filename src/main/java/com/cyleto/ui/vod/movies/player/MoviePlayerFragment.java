/*
 * Plays a movie passed in navigation arguments by wiring the player hooks of BasePlayerFragment to
 * a MovieDetailViewModel. Binding loads and selects the movie, and the URL and parsed subtitles go
 * to the player view model. The playback position is saved to the movie view model and restored
 * once from it. Both the arguments and the view model resolve lazily on first use.
 */
package com.cyleto.ui.vod.movies.player;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import com.cyleto.domain.model.vod.movie.Movie;
import com.cyleto.ui.vod.movies.detail.MovieDetailViewModel;

import databinding.FragmentPlayerBinding;

import java.util.List;

import com.google.gson.Gson;

import logging.Logger;

import movieevents.MovieDetailEvent;

import playerargs.MoviePlayerFragmentArgs;

import playerbase.BasePlayerFragment;

import playerevents.PlayerEvent;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.JvmClassMappingKt;

import util.JsonUtils;

public final class MoviePlayerFragment extends BasePlayerFragment {

    /**
     * Parsed on the first getValue from the fragment's Bundle; ArgumentsLambda throws if the
     * fragment has no arguments.
     */
    public final NavArgsLazy args = new NavArgsLazy<>(JvmClassMappingKt.getKotlinClass(MoviePlayerFragmentArgs.class), new ArgumentsLambda(this));
    /**
     * The store and factory come from the activity-labelled helpers and the extras from the host
     * activity, so the instance is not tied to this fragment alone.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(MovieDetailViewModel.class), new ViewModelStoreLambda(this), new ActivityStoreLambda(this), new DefaultFactoryLambda(this));
    /**
     * Cleared after the first resume attempt, so later restorePosition calls do not seek again.
     */
    public boolean restorePending = true;

    public final MoviePlayerFragmentArgs getMovieArgs() {
        return (MoviePlayerFragmentArgs) args.getValue();
    }

    public final MovieDetailViewModel getMovieViewModel() {
        return (MovieDetailViewModel) viewModel.getValue();
    }

    @Override
    public final void loadSubtitles() {
        Logger.log("Sub: " + getMovieArgs().movie.getSubtitle());
        JsonUtils helper = JsonUtils.INSTANCE;
        String json = getMovieArgs().subtitlesJson;
        // A null subtitlesJson makes Gson return null, and that null is passed on as the subtitle
        // list.
        List subtitles = new Gson().fromJson(json, new SubtitleListTypeToken().getType());
        getPlayerViewModel().onEvent(new PlayerEvent.SetSubtitles(subtitles));
    }

    @Override
    public final void dispatchVideoUrl() {
        getPlayerViewModel().onEvent(new PlayerEvent.PlayUrl(getMovieArgs().movie.getUrl()));
    }

    @Override
    public final void saveProgress() {
        ExoPlayer playerRef = getPlayerHolder().player;
        // Without a player, position 0 keeps the check below false and nothing is saved. With a
        // player, a position of 2500 and a duration of 600000 send SaveProgress(2500, 600000),
        // while a position of 1500 sends nothing.
        long duration = playerRef != null ? playerRef.getDuration() : 1L;
        long pos = playerRef != null ? playerRef.getCurrentPosition() : 0L;
        // Progress is only stored once playback is past two seconds
        if (pos > 2000L) {
            getMovieViewModel().onEvent(new MovieDetailEvent.SaveProgress(pos, duration));
        }
    }

    @Override
    public final void restorePosition() {
        if (getMovieArgs().resume && restorePending) {
            Movie saved = (Movie) getMovieViewModel().selectedStateFlow.getValue();
            if (saved != null) {
                long pos = saved.getPosition();
                ExoPlayer playerRef = getPlayerHolder().player;
                if (playerRef != null)
                    playerRef.seekTo(pos);
            }
            // Cleared even when there is no saved movie or no player, so a restore that could not
            // happen is not tried again.
            restorePending = false;
        }
    }

    @Override
    public final void bindMovie() {
        getMovieViewModel().onEvent(new MovieDetailEvent.LoadMovie(getMovieArgs().movie.getId()));
        // SelectMovie stores the argument movie before this method returns, while LoadMovie only
        // starts a background job.
        getMovieViewModel().onEvent(new MovieDetailEvent.SelectMovie(getMovieArgs().movie));
        setupPlayerView(this, getBinding(), getMovieArgs().source);
        ((FragmentPlayerBinding) getBinding()).title.setText(getMovieArgs().movie.getName());
    }


}
