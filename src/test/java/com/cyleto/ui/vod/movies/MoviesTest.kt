/*
 * Exercises the movies screens of the app through AppDriver under Robolectric, with ServerRule's
 * mock server as the backend. The tests cover rows ending in See More, the details sheet and
 * player, view all, search with its keyboard and filters, saved progress with continue watching,
 * and favourites. Small AppDriver extensions find views on the current screen, read card titles
 * once a list has items, and go from the sheet's play button to the player fragment. Each test
 * starts its own app with vodApp, and the After hook clears the activity's view models.
 */
package com.cyleto.ui.vod.movies

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import bottomsheet.BottomSheet
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.ui.vod.movies.player.MoviePlayerFragment
import com.onlinetv.publictv.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppDriver
import testing.ServerRule
import testing.itemOf
import testing.vodApp

@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Each test assigns this through vodApp. clear() reads it, so a test that never assigns it
     * throws in the After hook.
     */
    private lateinit var app: AppDriver

    /** Ends the view models' work (a login refresh may be waiting), which would reach the next test. */
    @After
    fun clear() = app.activity.viewModelStore.clear()

    /**
     * Searches only the view of the screen now shown, so the id must belong to that screen.
     */
    private fun AppDriver.view(id: Int): View = screen.requireView().findViewById(id)

    private fun AppDriver.rows() = view(R.id.vodRows) as RecyclerView

    /** The cards of row [row] of the movies screen. */
    private fun AppDriver.cards(row: Int) = itemOf(rows(), row).findViewById<RecyclerView>(R.id.rowItems)

    /**
     * Waits for the adapter to have items and calls idle() before binding each position through
     * itemOf and reading its vodTitle. It therefore suits only lists expected to fill.
     */
    private fun AppDriver.titles(list: RecyclerView): List<String> {
        waitFor { list.adapter!!.itemCount > 0 }
        idle()
        return (0 until list.adapter!!.itemCount).map { itemOf(list, it).findViewById<TextView>(R.id.vodTitle).text.toString() }
    }

    /** The movie sheet the screen shows. */
    private fun AppDriver.sheet(): BottomSheet {
        lateinit var sheet: BottomSheet
        // The sheet is looked up by BottomSheet.TAG among the screen's child fragments. The wait
        // also requires its view, because callers go straight to requireView.
        waitFor { (screen.childFragmentManager.findFragmentByTag(BottomSheet.TAG) as BottomSheet?)?.also { sheet = it }?.view != null }
        return sheet
    }

    /** Plays the movie of the sheet the screen shows, and waits for the player. */
    private fun AppDriver.playFromSheet(): MoviePlayerFragment {
        // The play button on the sheet leads to the player screen, and the cast assumes that
        // screen is the movie player.
        sheet().requireView().findViewById<View>(R.id.detailsPlay).performClick()
        waitForScreen(R.id.moviePlayerFragment)
        return screen as MoviePlayerFragment
    }

    @Test
    fun theMoviesScreenShowsTheRowsEachEndingInSeeMoreWhichOpensTheCategory() {
        // Three rows are expected. The continue watching row stays hidden while no progress has
        // been saved.
        app = vodApp(1, R.id.moviesFragment)
        app.waitFor { app.rows().adapter!!.itemCount == 3 }
        assertEquals(View.GONE, app.view(R.id.cwRow).visibility)
        // Each row lists its movies and then a See More tile.
        assertEquals(listOf("Harbour Lights", "Northbound", "Paper Moon Hotel", "See More"), app.titles(app.cards(0)))
        // A row of one movie takes its tile too.
        assertEquals(listOf("Pip and the Paper Boat", "See More"), app.titles(app.cards(2)))

        // Position 1 of the third row is its See More tile, which opens that row's category
        // showing its single movie.
        app.itemOf(app.cards(2), 1).performClick()
        app.waitForScreen(R.id.allMoviesFragment)
        assertEquals(listOf("Pip and the Paper Boat"), app.titles(app.view(R.id.vodGrid) as RecyclerView))
    }

    @Test
    fun aMovieOpensItsSheetWhosePlayOpensThePlayerWithTheMovieAndItsSubtitles() {
        app = vodApp(1, R.id.moviesFragment)
        app.itemOf(app.cards(0), 0).performClick()
        val player = app.playFromSheet()
        assertEquals("Harbour Lights", player.requireView().findViewById<TextView>(R.id.title).text.toString())
        // The local configuration holds the stream URI and the subtitle tracks. This movie has
        // English then French, so index 1 is the French track.
        val item = player.playerHolder.player!!.currentMediaItem!!.localConfiguration!!
        assertEquals(server.server.url("/movie/101.mp4").toString(), item.uri.toString())
        assertEquals(listOf("en", "fr"), item.subtitleConfigurations.map { it.language })
        assertEquals(server.server.url("/subtitles/101-fr.vtt").toString(), item.subtitleConfigurations[1].uri.toString())
    }

    @Test
    fun viewAllShowsTheFirstCategoryWhoseMovieOpensItsDetailsAndPlayer() {
        app = vodApp(1, R.id.moviesFragment)
        app.view(R.id.viewAllButton).performClick()
        app.waitForScreen(R.id.allMoviesFragment)
        val grid = app.view(R.id.vodGrid) as RecyclerView
        // View all opens the first category, which holds the same three movies as the first row.
        assertEquals(listOf("Harbour Lights", "Northbound", "Paper Moon Hotel"), app.titles(grid))

        // The second grid item is Northbound, which has only English subtitles.
        app.itemOf(grid, 1).performClick()
        val player = app.playFromSheet()
        assertEquals("Northbound", player.movieArgs.movie.name)
        assertEquals(listOf("en"), player.playerHolder.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.map { it.language })
    }

    @Test
    fun theSearchFollowsTheKeyboardAndItsFiltersShowsFailuresWithRetryAndOpensAMovie() {
        app = vodApp(1, R.id.moviesFragment)
        // The search URL arrives as a navigation argument pointing at the mock server's search
        // path.
        app.navController.navigate(R.id.action_global_searchFragment, bundleOf("searchUrl" to server.server.url("/movies/search").toString()))
        app.waitForScreen(R.id.searchFragment)
        val results = app.view(R.id.searchResults) as RecyclerView
        val keys = app.view(R.id.searchKeys) as RecyclerView
        // The unfiltered search returns six results.
        app.waitFor { results.adapter!!.itemCount == 6 }

        // The first keyboard key narrows the results to five, and Northbound is no longer among
        // them.
        app.itemOf(keys, 0).performClick()
        app.waitFor { results.adapter!!.itemCount == 5 }
        assertTrue("Northbound" !in app.titles(results))
        // French, then Drama (each the choice after "All" and the ones before it).
        app.itemOf(app.view(R.id.searchLanguages) as RecyclerView, 2).performClick()
        app.waitFor { results.adapter!!.itemCount == 1 }
        app.itemOf(app.view(R.id.searchGenres) as RecyclerView, 1).performClick()
        app.waitFor { results.adapter!!.itemCount == 0 }

        // A failed search shows its error; retry sends the same search again.
        val stub = server.server.dispatcher
        // From here every request gets a 500.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        // Choosing another genre starts a new search, which fails.
        app.itemOf(app.view(R.id.searchGenres) as RecyclerView, 2).performClick()
        app.waitFor { app.view(R.id.vodErrorText).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, app.view(R.id.vodRetryButton).visibility)
        server.server.dispatcher = stub
        app.view(R.id.vodRetryButton).performClick()
        // Retry hides the error at once, before the repeated search has answered.
        assertEquals(View.GONE, app.view(R.id.vodErrorText).visibility)
        app.waitFor { results.adapter!!.itemCount == 1 }
        assertEquals(listOf("Le Grand Bazar"), app.titles(results))

        // The single result plays from the stream of movie 202.
        app.itemOf(results, 0).performClick()
        val player = app.playFromSheet()
        assertEquals(server.server.url("/movie/202.mp4").toString(), player.playerHolder.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun progressPastTwoSecondsIsSavedAndContinueWatchingResumesThereOnce() {
        app = vodApp(1, R.id.moviesFragment)
        // Opens the first movie of the second row, seeks to position in milliseconds, and backs
        // out to the movies screen.
        fun watch(position: Long) {
            app.itemOf(app.cards(1), 0).performClick()
            val player = app.playFromSheet()
            player.playerHolder.player!!.seekTo(position)
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.waitForScreen(R.id.moviesFragment)
        }
        // 2000 ms is not past two seconds, so half a second later the continue watching row is
        // still hidden.
        watch(2000)
        app.idle(500)
        assertEquals(View.GONE, app.view(R.id.cwRow).visibility)
        // 65 000 ms is past the limit, so the row appears.
        watch(65_000)
        app.waitFor { app.view(R.id.cwRow).visibility == View.VISIBLE }

        app.itemOf(app.view(R.id.cwList) as RecyclerView, 0).performClick()
        val player = app.playFromSheet()
        assertTrue(player.movieArgs.resume)
        // restorePosition is called only once the view model holds the movie with its saved
        // position of 65 000 ms.
        app.waitFor { (player.movieViewModel.selectedStateFlow.value as Movie?)?.position == 65_000L }
        player.restorePosition()
        assertEquals(65_000L, player.playerHolder.player!!.currentPosition)
        // After a new seek, a second restorePosition leaves the position at 100, so the resume
        // applies only once.
        player.playerHolder.player!!.seekTo(100)
        player.restorePosition()
        assertEquals(100L, player.playerHolder.player!!.currentPosition)
    }

    @Test
    fun theSheetsButtonAddsTheMovieToTheFavouritesAndRemovesItTellingHowItWent() {
        app = vodApp(1, R.id.moviesFragment)
        // Goes through view all, waits for the grid, opens the first movie's sheet and returns
        // that sheet's favourite button.
        fun favoriteButton(): TextView {
            app.view(R.id.viewAllButton).performClick()
            app.waitForScreen(R.id.allMoviesFragment)
            val grid = app.view(R.id.vodGrid) as RecyclerView
            app.waitFor { grid.adapter!!.itemCount > 0 }
            app.itemOf(grid, 0).performClick()
            return app.sheet().requireView().findViewById(R.id.detailsFavorite)
        }
        // Waits for the expected toast, then resets the shadow so the next wait cannot match an
        // old toast.
        fun click(button: TextView, message: String) {
            button.performClick()
            app.waitFor { ShadowToast.getTextOfLatestToast() == message }
            ShadowToast.reset()
        }
        var button = favoriteButton()
        assertEquals("Add to favourites", button.text.toString())
        click(button, "Added to Favorites")
        assertEquals("Remove from favourites", button.text.toString())
        // The add is also checked on the server side, through the set the stub records.
        assertEquals(setOf("movies:101"), server.stub.favorites)

        // Opened again, the list says the movie is a favourite; a failed removal keeps it one.
        app.sheet().dismiss()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.moviesFragment)
        button = favoriteButton()
        assertEquals("Remove from favourites", button.text.toString())
        val stub = server.server.dispatcher
        // With the removal failing, the toast reports it and the button keeps its remove label.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        click(button, "Failed to remove")
        assertEquals("Remove from favourites", button.text.toString())
        // Once the stub is back, the removal succeeds, the label returns to add, and the recorded
        // set empties.
        server.server.dispatcher = stub
        click(button, "Removed from Favorites")
        assertEquals("Add to favourites", button.text.toString())
        assertTrue(server.stub.favorites.isEmpty())
    }
}
