package playerargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.cyleto.domain.model.vod.movie.Movie

/**
 * The movie player's arguments, read under the keys MoviePlayerNavAction writes: subtitle (the
 * subtitles' JSON), shouldSeekPlayer (resume where it stopped) and fromDeepLink (the source).
 */
class MoviePlayerFragmentArgs(
    @JvmField val movie: Movie,
    @JvmField val subtitlesJson: String?,
    @JvmField val resume: Boolean,
    @JvmField val source: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MoviePlayerFragmentArgs(
            bundle.getParcelable("movie")!!,
            bundle.getString("subtitle"),
            bundle.getBoolean("shouldSeekPlayer"),
            bundle.getBoolean("fromDeepLink")
        )
    }
}
