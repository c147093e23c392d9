/*
 * Navigation action for the global movie-player destination. It holds a subtitle, a Movie and two
 * flags, and packs them into a new Bundle whenever `arguments` is read. It defines equality,
 * hashing and `toString` over all four values. The Movie is stored as `Parcelable` or
 * `Serializable` depending on what its class implements, and reading `arguments` throws if it
 * implements neither.
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.onlinetv.publictv.R
import com.cyleto.domain.model.vod.movie.Movie
import java.io.Serializable

class MoviePlayerNavAction(
    val subtitle: String,
    val movie: Movie,
    val fromDeepLink: Boolean,
    val shouldSeekPlayer: Boolean
) : NavDirections {

    override val actionId: Int = R.id.action_global_moviePlayerFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                putString("subtitle", subtitle)
                putBoolean("fromDeepLink", fromDeepLink)
                // The branch is chosen by Movie's class rather than the instance, so it is the
                // same on every call. `Parcelable` is preferred when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(Movie::class.java)) {
                    putParcelable("movie", movie as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Movie::class.java)) {
                    putSerializable("movie", movie as Serializable)
                } else {
                    // This throws only when `arguments` is read; constructing the action never
                    // fails.
                    throw UnsupportedOperationException(Movie::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                putBoolean("shouldSeekPlayer", shouldSeekPlayer)
            }
        }

    override fun toString(): String {
        return "ActionGlobalMoviePlayerFragment(subtitle=$subtitle, movie=$movie, fromDeepLink=$fromDeepLink, shouldSeekPlayer=$shouldSeekPlayer)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is MoviePlayerNavAction
                && subtitle == other.subtitle
                && movie == other.movie
                && fromDeepLink == other.fromDeepLink
                && shouldSeekPlayer == other.shouldSeekPlayer
    }

    override fun hashCode(): Int {
        // With subtitle hash s, movie hash m and both flags true, the result is
        // ((31*s+m)*31+1)*31+1.
        var result = subtitle.hashCode()
        result = 31 * result + movie.hashCode()
        result = 31 * result + (if (fromDeepLink) 1 else 0)
        result = 31 * result + (if (shouldSeekPlayer) 1 else 0)
        return result
    }
}
