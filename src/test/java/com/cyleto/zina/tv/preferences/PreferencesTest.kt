package com.cyleto.zina.tv.preferences

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.domain.model.vod.series.Series
import com.cyleto.ui.vod.movies.detail.MovieDetailViewModel
import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import kotlinx.coroutines.runBlocking
import model.Episode
import response.ChannelsResponse
import androidx.recyclerview.widget.RecyclerView
import com.onlinetv.publictv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.ServerRule

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Looks the list up on the current screen at each call, so it follows the new fragment after
     * navigation.
     */
    private fun AppDriver.rows() = screen.requireView().findViewById<RecyclerView>(R.id.preferenceItems)

    /** Whether the switch of [row] is on, once the row is shown. */
    private fun AppDriver.checked(row: Int) =
        rows().findViewHolderForAdapterPosition(row)?.itemView?.findViewById<SwitchCompat>(R.id.preferenceSwitch)?.isChecked

    private fun AppDriver.openSettings() {
        // The first start registers and logs in before the account screen appears, so the wait is
        // longer than the default.
        waitForScreen(R.id.accountFragment, 20_000)
        // Rail position 3 is Settings: MainActivityTest checks the rail order live, movies,
        // series, settings, account.
        activity.binding.navList.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitForScreen(R.id.preferencesFragment)
    }

    @Test
    fun vodSwitchStartsOnAndTheClearActionsEmptyTheWatchedStores() {
        val app = AppDriver()
        // The repositories come from activity-scoped view models; the last assertion needs these
        // to be the stores that the clear rows empty.
        val movies = ViewModelProvider(app.activity)[MovieDetailViewModel::class.java].movieRepository
        val series = ViewModelProvider(app.activity)[SeriesDetailsViewModel::class.java].seriesRepository
        // runBlocking completes both saves before the screen is opened.
        runBlocking {
            movies.saveMovie(Movie("m1", "Harbour Lights", "u", "", "p", false, "Drama", null, "7"))
            series.saveProgress(Series("1", "s1", false, "c", "Tides", "d"), 1, Episode(1, "e"), 5000)
        }
        app.openSettings()
        app.screen.requireView().findViewById<View>(R.id.vodScreen).performClick()
        // Rows bind only after layout, so this waits for all four rows and for the first switch to
        // be bound and on.
        app.waitFor { app.rows().adapter!!.itemCount == 4 && app.checked(0) == true }

        // Clicking the row itself toggles its switch.
        app.rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitFor { app.checked(0) == false }
        // Rows 1 and 2 are the clear actions, clicked one after the other without waiting in
        // between.
        app.rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        app.rows().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Per this check, the series repository reports a missing series as Success(null), not as
        // a failure.
        app.waitFor { runBlocking { movies.getMovie("m1") == null && series.getSeries("s1") == ChannelsResponse.Success(null) } }
    }

    @Test
    fun themesSwitchStartsOffIsStoredAndReadBack() {
        val app = AppDriver()
        app.openSettings()
        // Waits until the only row's switch is bound (non-null) before asserting that its first
        // value is off.
        app.waitFor { app.rows().adapter!!.itemCount == 1 && app.checked(0) != null }
        assertEquals(false, app.checked(0))

        app.rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitFor { app.checked(0) == true }

        // Leave and come back: a new screen reads the stored value.
        app.navController.popBackStack()
        // Lets the pop finish before navigating to Settings again.
        app.idle()
        app.openSettings()
        app.waitFor { app.rows().adapter!!.itemCount == 1 && app.checked(0) == true }
    }
}
