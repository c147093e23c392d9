/*
 * The start command's tour of the movie and series screens (see AppTour): logs in an activated
 * device and writes a screenshot of each screen it reaches to target/screenshots.
 */
package tour

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bottomsheet.BottomSheet
import com.onlinetv.publictv.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.ServerRule
import testing.itemOf
import testing.vodApp

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VodTour {
    @get:Rule
    val server = ServerRule()

    /**
     * Shots are prefixed "vod-". The sheet is looked up in the current screen's child fragments
     * and, when shown, is drawn over the screen.
     */
    private fun AppDriver.screenshot(name: String) = saveScreenshot("vod-$name") {
        // A sheet is a window of its own, drawn over the screen.
        (screen.childFragmentManager.findFragmentByTag(BottomSheet.TAG) as BottomSheet?)?.dialog?.window?.decorView?.let {
            // Aligns the sheet with the bottom edge. For example, a 300-pixel-high sheet is drawn
            // from y 420 in the 720-pixel shot.
            translate(0f, (720 - it.height).toFloat())
            it.draw(this)
        }
    }

    /**
     * requireView throws when the current screen has no view yet.
     */
    private fun AppDriver.view(id: Int): View = screen.requireView().findViewById(id)

    @Test
    fun movies() {
        val app = vodApp(1, R.id.moviesFragment)
        val firstRow = app.itemOf(app.view(R.id.vodRows) as RecyclerView, 0).findViewById<RecyclerView>(R.id.rowItems)
        // Focuses the first card before the shot, so the screen is captured with a card focused.
        app.itemOf(firstRow, 0).requestFocus()
        app.screenshot("movies")
        app.itemOf(firstRow, 0).performClick()
        app.screenshot("movie-sheet")
        (app.screen.childFragmentManager.findFragmentByTag(BottomSheet.TAG) as BottomSheet).dismiss()
        app.view(R.id.viewAllButton).performClick()
        app.waitForScreen(R.id.allMoviesFragment)
        app.screenshot("all-movies")
    }

    @Test
    fun series() {
        val app = vodApp(2, R.id.seriesFragment)
        val firstRow = app.itemOf(app.view(R.id.vodRows) as RecyclerView, 0).findViewById<RecyclerView>(R.id.rowItems)
        app.screenshot("series")
        app.itemOf(firstRow, 0).performClick()
        app.waitForScreen(R.id.seriesDetailsFragment)
        // The list is filled after the screen appears, so the wait comes before both the shot and
        // itemOf on the first episode.
        app.waitFor { (app.view(R.id.episodesList) as RecyclerView).adapter!!.itemCount > 0 }
        app.screenshot("series-details")
        app.itemOf(app.view(R.id.episodesList) as RecyclerView, 0).performClick()
        app.waitForScreen(R.id.seriesPlayerFragment)
        app.screenshot("series-player")
    }
}
