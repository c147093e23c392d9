/*
 * Checks the navigation directions without starting the app. For each action it checks the action
 * id and the bundle keys and values that the destination reads. The series actions come from
 * MainNavDirections and the movie player's from MoviePlayerNavAction. Robolectric supplies the
 * Android Bundle and Parcelable classes that these arguments need.
 */
package navigation

import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.domain.model.vod.series.Series
import com.onlinetv.publictv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavActionsTest {
    private val series = Series("http://127.0.0.1:9/series/s1/seasons", "s1", true, "c", "Tides", "d")

    @Test
    fun seriesActionsCarryTheirArgumentsUnderTheDestinationsKeys() {
        // isContinueWatching arrives as shouldSeekPlayer true, while fromDeepLink stays false.
        val details = MainNavDirections.seriesAction(series, isContinueWatching = true)
        assertEquals(R.id.action_global_seriesDetailFragment, details.actionId)
        with(details.arguments) {
            // The single-argument getParcelable is deprecated from API 33 in favour of the form
            // that takes a class.
            @Suppress("DEPRECATION")
            assertEquals(series, getParcelable<Series>("series"))
            assertEquals(false, getBoolean("fromDeepLink"))
            assertEquals(true, getBoolean("shouldSeekPlayer"))
        }
        // The category link is stored unchanged under categoryLink.
        assertEquals("http://127.0.0.1:9/a", MainNavDirections.allSeriesFragmentAction("http://127.0.0.1:9/a").arguments.getString("categoryLink"))
        assertEquals(R.id.action_global_searchFragment, MainNavDirections.searchFragmentAction("q").actionId)
        // Only the second and sixth arguments are checked below, under url and seriesId.
        val player = MainNavDirections.actionGlobalSeriesPlayerFragment("Tides", "http://127.0.0.1:9/e.mp4", "S1 E1", false, "[]", "s1")
        assertEquals(R.id.action_global_seriesPlayerFragment, player.actionId)
        assertEquals("http://127.0.0.1:9/e.mp4", player.arguments.getString("url"))
        assertEquals("s1", player.arguments.getString("seriesId"))
    }

    @Test
    fun moviePlayerActionCarriesTheMovieAndItsFlags() {
        val movie = Movie("101", "Harbour Lights", "http://127.0.0.1:9/m.mp4", "[]", "p", false, "Drama", 2023, "7.4")
        // Positional order, as the assertions below show: subtitle, movie, fromDeepLink,
        // shouldSeekPlayer.
        val action = MoviePlayerNavAction("[]", movie, true, false)
        assertEquals(R.id.action_global_moviePlayerFragment, action.actionId)
        with(action.arguments) {
            @Suppress("DEPRECATION")
            assertEquals(movie, getParcelable<Movie>("movie"))
            assertEquals("[]", getString("subtitle"))
            assertEquals(true, getBoolean("fromDeepLink"))
            assertEquals(false, getBoolean("shouldSeekPlayer"))
        }
    }
}
