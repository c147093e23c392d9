/*
 * Exercises the series screens through AppDriver under Robolectric, with ServerRule's mock server
 * as the backend. The tests cover rows with long-press previews, search and categories, details
 * with seasons, episodes and favourites, and server header actions. They also cover continue
 * watching, deep links, and the player's episode navigation and resume. Private helpers read views
 * of the current screen, list texts once a list has items, open the details and wait for the
 * player fragment. Each test starts its own app with vodApp, and the After hook clears the
 * activity's view models.
 */
package com.cyleto.ui.vod.series

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyleto.data.remote.network.event.header.HeaderEventService
import com.cyleto.ui.vod.series.detail.SeriesDetailsFragment
import com.cyleto.ui.vod.series.main.MainSeriesFragment
import com.cyleto.ui.vod.series.player.SeriesPlayerFragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import dagger.hilt.android.EntryPointAccessors
import di.VodEntryPoint
import kotlinx.coroutines.runBlocking
import com.onlinetv.publictv.R
import navigation.MainNavDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class SeriesTest {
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
     * Searches only the view of the screen now shown.
     */
    private fun view(id: Int): View = app.screen.requireView().findViewById(id)

    private fun list(id: Int) = view(id) as RecyclerView

    /**
     * A row's cards are the rowItems list inside the item at that position of vodRows.
     */
    private fun cards(row: Int) = app.itemOf(list(R.id.vodRows), row).findViewById<RecyclerView>(R.id.rowItems)

    /**
     * With no id, each item view must itself be a TextView. With an id, the child of that id is
     * read. The function waits for items and calls idle() before reading.
     */
    private fun texts(list: RecyclerView, id: Int? = null): List<String> {
        app.waitFor { list.adapter!!.itemCount > 0 }
        app.idle()
        return (0 until list.adapter!!.itemCount).map {
            val item = app.itemOf(list, it)
            (if (id == null) item else item.findViewById(id)) as TextView
        }.map { it.text.toString() }
    }

    /** Opens the details of the series at [position] of the first row. */
    private fun details(position: Int = 0): SeriesDetailsFragment {
        // Clicks the card at that position of the first row. The cast expects the details screen
        // to be current.
        app.itemOf(cards(0), position).performClick()
        app.waitForScreen(R.id.seriesDetailsFragment)
        return app.screen as SeriesDetailsFragment
    }

    private fun player(): SeriesPlayerFragment {
        app.waitForScreen(R.id.seriesPlayerFragment)
        return app.screen as SeriesPlayerFragment
    }

    /**
     * Returns the URI of the current media item. The non-null assertions throw if the player or
     * its item is missing.
     */
    private fun SeriesPlayerFragment.url() = playerController().player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun theSeriesRowsPlayAPreviewOnLongPressAndOpenTheSearchTheCategoryAndTheDetails() {
        app = vodApp(2, R.id.seriesFragment)
        // The first row holds two series and the second holds one, and each row ends in See More.
        assertEquals(listOf("The Lighthouse Years", "Night Desk", "See More"), texts(cards(0), R.id.vodTitle))
        assertEquals(listOf("Who's in the Garden?", "See More"), texts(cards(1), R.id.vodTitle))
        assertEquals(View.GONE, view(R.id.cwRow).visibility)

        val screen = app.screen as MainSeriesFragment
        // The preview controller is kept so its playback can be stopped before the test navigates
        // away.
        val preview = screen.playerHost().playbackController.get()
        val player = (view(R.id.previewPlayer) as com.google.android.exoplayer2.ui.PlayerView).player!!
        fun longPress(position: Int) {
            app.itemOf(cards(0), position).performLongClick()
            // The wait ends when either the screen's collect job has completed or the preview
            // player has an item. The check after each press therefore runs whether or not a
            // preview plays.
            app.waitFor { screen.collectJob!!.isCompleted || player.currentMediaItem != null }
        }
        // Settings' "Preview trailers" off: a long press plays no preview.
        val settings = EntryPointAccessors.fromApplication(app.activity, VodEntryPoint::class.java).settings()
        // Settings come from the app's Hilt entry point. runBlocking finishes the change before
        // the long press.
        runBlocking { settings.setPreviewTrailer(false) }
        longPress(0)
        assertNull(player.currentMediaItem)
        runBlocking { settings.setPreviewTrailer(true) }
        longPress(0)
        assertEquals(server.server.url("/preview/s1.mp4").toString(), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A long press on the second card switches the preview to the second series' stream.
        app.itemOf(cards(0), 1).performLongClick()
        app.waitFor { player.currentMediaItem!!.localConfiguration!!.uri.toString() == server.server.url("/preview/s2.mp4").toString() }
        preview.stopPlayback()

        // The more button opens the search, and back returns to the series rows.
        view(R.id.moreButton).performClick()
        app.waitForScreen(R.id.searchFragment)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.seriesFragment)

        // Position 1 of the second row is its See More tile, which opens that category showing its
        // one series.
        app.itemOf(cards(1), 1).performClick()
        app.waitForScreen(R.id.allSeriesFragment)
        assertEquals(listOf("Who's in the Garden?"), texts(list(R.id.vodGrid), R.id.vodTitle))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.seriesFragment)

        // Opening the first card passes that series as the details screen's argument.
        assertEquals("The Lighthouse Years", details().getArgs().series.name)
    }

    @Test
    fun theCategoriesButtonShowsTheFirstCategoryWhoseSeriesOpensItsDetails() {
        app = vodApp(2, R.id.seriesFragment)
        // The categories button opens the first category, which holds both series of the first
        // row.
        view(R.id.categoryButton).performClick()
        app.waitForScreen(R.id.allSeriesFragment)
        assertEquals(listOf("The Lighthouse Years", "Night Desk"), texts(list(R.id.vodGrid), R.id.vodTitle))
        app.itemOf(list(R.id.vodGrid), 1).performClick()
        app.waitForScreen(R.id.seriesDetailsFragment)
        assertEquals("Night Desk", app.screen.requireView().findViewById<TextView>(R.id.seriesTitle).text.toString())
    }

    @Test
    fun theDetailsShowSeasonsAndEpisodesToggleTheFavouriteAndOpenTheEpisode() {
        app = vodApp(2, R.id.seriesFragment)
        val details = details()
        assertEquals("A family keeps a lighthouse through three decades.", (view(R.id.seriesDescription) as TextView).text.toString())
        assertEquals(listOf("Season 1", "Season 2"), texts(list(R.id.seasonsList)))
        assertEquals(2, texts(list(R.id.episodesList)).size)
        // The second season has three episodes. Each episode text starts with its number, as in
        // "3. Leaving".
        app.itemOf(list(R.id.seasonsList), 1).performClick()
        app.waitFor { list(R.id.episodesList).adapter!!.itemCount == 3 }
        assertTrue(texts(list(R.id.episodesList))[2].startsWith("3. Leaving"))

        val favourite = view(R.id.addToFavoriteButton) as ExtendedFloatingActionButton
        favourite.performClick()
        app.waitFor { ShadowToast.getTextOfLatestToast() == "Added to Favorites" }
        // The button label comes from string resources, and the stub records the series as
        // "series:s1".
        assertEquals(app.activity.getString(R.string.remove_from_favorite), favourite.text.toString())
        assertEquals(setOf("series:s1"), server.stub.favorites)
        favourite.performClick()
        app.waitFor { ShadowToast.getTextOfLatestToast() == "Removed from Favorites" }
        assertEquals(app.activity.getString(R.string.add_to_favorite), favourite.text.toString())

        // The second season is still selected, so position 1 plays episode 2 of season 2. The view
        // model's episodeIndex counts from 0.
        app.itemOf(list(R.id.episodesList), 1).performClick()
        val player = player()
        assertEquals("The Lighthouse Years", player.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals(server.server.url("/episode/s1/2/2.mp4").toString(), player.url())
        assertEquals(1, details.getSeriesViewModel().episodeState.value.episodeIndex)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.seriesDetailsFragment)

        // The server's header actions: RefreshLogin logs in again, ExitApp ends the app.
        val requests = server.server.requestCount
        HeaderEventService.onHeader("RefreshLogin")
        app.waitFor(6_000) { server.server.requestCount > requests }
        HeaderEventService.onHeader("ExitApp")
        app.waitFor { app.activity.isFinishing }
    }

    @Test
    fun fromContinueWatchingTheDetailsOpenThePlayerOnceAndFromADeepLinkBackLeavesTheApp() {
        app = vodApp(2, R.id.seriesFragment)
        // The series taken from the details arguments is reused for the navigations below.
        val series = details().getArgs().series
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.seriesFragment)

        app.navController.navigate(MainNavDirections.seriesAction(series, isContinueWatching = true))
        // Nothing of it was watched: the player opens at the first episode of the first season.
        assertEquals(server.server.url("/episode/s1/1/1.mp4").toString(), player().url())
        // Back from the player lands on the details, and after a second of idling it is still
        // there, so the details do not reopen the player.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForScreen(R.id.seriesDetailsFragment)
        app.idle(1_000)
        assertEquals(R.id.seriesDetailsFragment, app.navController.currentDestination?.id)

        // Opened from a deep link, the details keep the activity running until back is pressed,
        // and back then finishes it.
        app.navController.navigate(MainNavDirections.seriesAction(series, fromDeepLink = true))
        app.waitForScreen(R.id.seriesDetailsFragment)
        assertFalse(app.activity.isFinishing)
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun thePlayerPlaysItsSeasonByPositionAndStartsWhereTheEpisodeWasLeftOnce() {
        app = vodApp(2, R.id.seriesFragment)
        details()
        app.itemOf(list(R.id.episodesList), 0).performClick()
        var player = player()
        val previous = player.requireView().findViewById<View>(R.id.playPreviousEpisode)
        val next = player.requireView().findViewById<View>(R.id.playNextEpisode)
        val label = player.requireView().findViewById<TextView>(R.id.seasonAndEpisode)
        // Starting from the first episode of season 1, previous is disabled and next is enabled.
        app.waitFor { label.text.toString() == "Season 1, episode 1" }
        assertFalse(previous.isEnabled)
        assertTrue(next.isEnabled)

        // Next plays episode 2 of season 1.
        next.performClick()
        app.waitFor { label.text.toString() == "Season 1, episode 2" }
        assertEquals(server.server.url("/episode/s1/1/2.mp4").toString(), player.url())
        // The last of two: previous stays usable.
        assertTrue(previous.isEnabled)
        assertFalse(next.isEnabled)
        previous.performClick()
        app.waitFor { label.text.toString() == "Season 1, episode 1" }
        assertEquals(server.server.url("/episode/s1/1/1.mp4").toString(), player.url())
        assertTrue(next.isEnabled)

        // Past two seconds the position is kept; the episode then starts there, once.
        fun leaveAtAndReopen(position: Long) {
            // Seeks, backs out to the details, reopens the first episode and calls startPlayback.
            // player is replaced, so later checks use the new fragment.
            player.playerController().player!!.seekTo(position)
            app.activity.onBackPressedDispatcher.onBackPressed()
            app.waitForScreen(R.id.seriesDetailsFragment)
            app.itemOf(list(R.id.episodesList), 0).performClick()
            player = player()
            player.startPlayback()
        }
        // 1 500 ms is not kept, so the episode starts at 0.
        leaveAtAndReopen(1_500)
        assertEquals(0L, player.playerController().player!!.currentPosition)
        // 95 000 ms is kept, and the reopened episode starts there.
        leaveAtAndReopen(95_000)
        assertEquals(95_000L, player.playerController().player!!.currentPosition)
        // A second startPlayback after a new seek leaves the position at 10, so the saved position
        // applies only once.
        player.playerController().player!!.seekTo(10)
        player.startPlayback()
        assertEquals(10L, player.playerController().player!!.currentPosition)
    }
}
