/*
 * Drives the whole app against a local server to check the live category screens: the four-column
 * grid, the sub-category dialog, the 6699 key sequence, the three-column layout and the search
 * keyboard. Each test activates the device on the server, creates an AppDriver and waits for the
 * grid to hold the server's five categories. Navigation results are read back as
 * ChannelsFragmentArgs from the current back stack entry. Each test then checks the exact category
 * name, channel url, sub-category id and deep-link flag the screen received. The driver is kept in
 * a field so the After method can close it even when a test fails.
 */
package com.cyleto.ui.live.category

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.channels.ChannelsFragmentArgs
import com.cyleto.ui.base.utils.layout_manager.GridCategoryLayoutManager
import com.onlinetv.publictv.R
import common.CategoryAdapter
import dispatch.DispatchState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import subcategory.SubCategoryDialog
import testing.AppDriver
import testing.ServerRule
import testing.activateThisDevice
import testing.close

@RunWith(RobolectricTestRunner::class)
class LiveCategoriesTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Set only once the app starts, so a test that fails before that leaves nothing to close.
     */
    private var started: AppDriver? = null

    @After
    fun closeTheApp() {
        started?.close()
    }

    /** Starts the app with an activated device; the login opens the live categories. */
    private fun startOnCategories(): AppDriver {
        server.activateThisDevice()
        val app = AppDriver().also { started = it }
        // The first screen gets up to 20 seconds, which covers activation and login; the later
        // waits pass no timeout.
        app.waitForScreen(R.id.zinaCategoryFragment, 20_000)
        // The grid fills after the screen appears, so tiles are touched only once all five server
        // categories are there.
        app.waitFor { grid(app).adapter!!.itemCount == 5 }
        return app
    }

    private fun grid(app: AppDriver): RecyclerView = app.screen.requireView().findViewById(R.id.categoriesList)

    private fun names(list: RecyclerView) = (list.adapter as CategoryAdapter).currentList.map { it.name }

    /**
     * Works only for laid-out tiles; a position outside the laid-out range fails the non-null
     * assertion.
     */
    private fun tile(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun channelsArgs(app: AppDriver): ChannelsFragmentArgs {
        app.waitForScreen(R.id.channelsFragment)
        // Reads the arguments the navigation delivered, so defaults that fromBundle fills in are
        // part of each comparison.
        return ChannelsFragmentArgs.fromBundle(app.navController.currentBackStackEntry!!.arguments!!)
    }

    private fun type(app: AppDriver, vararg keys: Int) = keys.forEach {
        // Only key-down events are sent; the typed numbers below are built from down events alone.
        app.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
    }

    /**
     * Takes the most recent dialog Robolectric recorded, which may already be dismissed, hence the
     * isShowing checks.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theLiveGridShowsTheCategoriesInFourColumnsAndOpensAChannelList() {
        val app = startOnCategories()
        val grid = grid(app) as VerticalGridView
        assertEquals(listOf("News", "Sports", "Movies", "Kids", "Music"), names(grid))
        // Four tiles share the first row; the fifth starts the second.
        assertEquals(setOf(tile(grid, 0).top), (0..3).map { tile(grid, it).top }.toSet())
        assertTrue(tile(grid, 4).top > tile(grid, 0).top)

        tile(grid, 0).performClick()
        // Position 0 is News: the server's /channels/1 url, no sub-category (-1) and not from a
        // deep link.
        assertEquals(ChannelsFragmentArgs("News", server.server.url("/channels/1").toString(), -1, false), channelsArgs(app))

        // Back on the grid, the live item of the rail opens it again from elsewhere.
        app.navController.popBackStack()
        app.waitForScreen(R.id.zinaCategoryFragment)
        app.navController.navigate(R.id.accountFragment)
        app.waitForScreen(R.id.accountFragment)
        // Position 0 of the activity's nav rail leads back to the category screen, which must load
        // the same five categories again.
        app.activity.binding.navList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitForScreen(R.id.zinaCategoryFragment)
        app.waitFor { grid(app).adapter!!.itemCount == 5 }
    }

    @Test
    fun aCategoryWithSubCategoriesOffersThemAndOpensThePickedOne() {
        val app = startOnCategories()
        // Position 1 is Sports, which the server gives sub-categories, so a click opens the dialog
        // instead of navigating.
        tile(grid(app), 1).performClick()
        // idle lets the dialog fragment commit before it is looked up by its tag.
        app.idle()
        val dialog = app.activity.supportFragmentManager.findFragmentByTag(SubCategoryDialog.TAG) as SubCategoryDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.subCategoriesList)
        assertEquals("Sports", dialog.requireView().findViewById<TextView>(R.id.subCategoryTitle).text.toString())
        assertEquals(listOf("All", "Football", "Tennis"), (0..2).map { (tile(list, it) as TextView).text.toString() })

        tile(list, 1).performClick()
        val sportsUrl = server.server.url("/channels/2").toString()
        // Football is sub-category 21 and keeps the Sports channel url, so the id narrows the same
        // channel list.
        assertEquals(ChannelsFragmentArgs("Football", sportsUrl, 21, false), channelsArgs(app))
        app.idle()
        // After a pick the dialog must be removed, not only hidden, so its tag no longer resolves.
        assertEquals(null, app.activity.supportFragmentManager.findFragmentByTag(SubCategoryDialog.TAG))

        // "All" (id 0) keeps every channel of the category: -1.
        app.navController.popBackStack()
        app.waitForScreen(R.id.zinaCategoryFragment)
        tile(grid(app), 1).performClick()
        app.idle()
        val again = app.activity.supportFragmentManager.findFragmentByTag(SubCategoryDialog.TAG) as SubCategoryDialog
        tile(again.requireView().findViewById(R.id.subCategoriesList), 0).performClick()
        assertEquals(ChannelsFragmentArgs("All", sportsUrl, -1, false), channelsArgs(app))
    }

    @Test
    fun typing6699OffersExtraModeWhoseYesShowsTheExtraCategory() {
        val app = startOnCategories()
        type(app, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)
        app.idle(1600)
        // No must leave the grid at its five categories and close the alert.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.idle()
        assertFalse(latestAlert().isShowing)
        assertEquals(5, grid(app).adapter!!.itemCount)

        // Another number asks nothing; 6699 again, and Yes adds the extra category.
        type(app, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2)
        app.idle(1600)
        // After 12 no alert is showing, so only 6699 asks.
        assertFalse(latestAlert().isShowing)
        type(app, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)
        app.idle(1600)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitFor { names(grid(app)) == listOf("News", "Sports", "Movies", "Kids", "Music", "Extra") }

        // Other keys go on to the activity, which hands them to the focused tile: Enter opens it.
        tile(grid(app), 3).requestFocus()
        // The activity does not consume the down event and no dispatch is left running, yet the
        // focused tile is pressed; the up event completes the click and opens Kids at position 3.
        assertFalse(app.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        assertFalse(DispatchState.isDispatching)
        assertTrue(tile(grid(app), 3).isPressed)
        app.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals("Kids", channelsArgs(app).categoryName)
    }

    @Test
    fun theOtherCategoryLayoutWorksWhenNavigatedTo() {
        val app = startOnCategories()
        app.navController.navigate(R.id.zeekoCategoryFragment)
        app.waitForScreen(R.id.zeekoCategoryFragment)
        app.waitFor { grid(app).adapter!!.itemCount == 5 }
        val grid = grid(app)
        // This layout uses three spans and snaps flings with a LinearSnapHelper, unlike the four
        // columns of the first screen.
        assertEquals(3, (grid.layoutManager as GridCategoryLayoutManager).spanCount)
        assertTrue(grid.onFlingListener is LinearSnapHelper)

        // A category with sub-categories: "All" opens all its channels.
        tile(grid, 1).performClick()
        app.idle()
        val dialog = app.activity.supportFragmentManager.findFragmentByTag(SubCategoryDialog.TAG) as SubCategoryDialog
        tile(dialog.requireView().findViewById(R.id.subCategoriesList), 0).performClick()
        assertEquals(ChannelsFragmentArgs("All", server.server.url("/channels/2").toString(), -1, false), channelsArgs(app))

        app.navController.popBackStack()
        app.waitForScreen(R.id.zeekoCategoryFragment)
        type(app, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)
        app.idle(1600)
        // Here the alert's title is checked too, and Yes appends Extra as the last category.
        assertEquals("Adult mode", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitFor { names(grid(app)).last() == "Extra" }

        // F3 opens the category search.
        type(app, KeyEvent.KEYCODE_F3)
        app.waitForScreen(R.id.categorySearchFragment)
    }

    @Test
    fun theSearchKeyboardFiltersTheCategoriesAndOpensTheChosenOne() {
        val app = startOnCategories()
        app.screen.requireView().findViewById<View>(R.id.categorySearch).performClick()
        app.waitForScreen(R.id.categorySearchFragment)
        val view = app.screen.requireView()
        val keys = view.findViewById<RecyclerView>(R.id.searchKeys)
        val results = view.findViewById<RecyclerView>(R.id.searchResults)
        // Before any key, the results hold all five categories.
        assertEquals(5, results.adapter!!.itemCount)

        fun press(label: String) = (0 until keys.childCount).map { keys.getChildAt(it) as TextView }
            .first { it.text == label }.performClick()
        // The list adapter compares the lists off the main thread.
        press("O")
        // O keeps Sports and Movies, so the match ignores case; adding V leaves only Movies, so
        // each key extends the query rather than replacing it.
        app.waitFor { names(results) == listOf("Sports", "Movies") }
        press("V")
        app.waitFor { names(results) == listOf("Movies") }

        tile(results, 0).performClick()
        // Movies, the third category, maps to /channels/3.
        assertEquals(ChannelsFragmentArgs("Movies", server.server.url("/channels/3").toString(), -1, false), channelsArgs(app))
    }
}
