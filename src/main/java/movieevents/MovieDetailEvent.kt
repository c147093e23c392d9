package movieevents

import com.cyleto.domain.model.vod.movie.Movie

/** What the movie details view model is asked to do. */
sealed class MovieDetailEvent {
    class SetLoading(@JvmField val loading: Boolean) : MovieDetailEvent()
    class AddFavorite(@JvmField val id: String) : MovieDetailEvent()
    class RemoveFavorite(@JvmField val id: String) : MovieDetailEvent()

    /** Loads the saved (watched) movie [id] as the selected one. */
    class LoadMovie(@JvmField val id: String) : MovieDetailEvent()
    class SelectMovie(@JvmField val movie: Movie) : MovieDetailEvent()
    class SaveProgress(@JvmField val position: Long, @JvmField val duration: Long) : MovieDetailEvent()
}
