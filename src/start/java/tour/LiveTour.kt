/*
 * Part of the start command (README): with an activated device, goes through the live screens as
 * a user would and writes a screenshot of each to target/screenshots. Not a test: only the "start"
 * profile compiles and runs it.
 */
package tour

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyleto.ui.live.channels.ChannelsFragment
import com.onlinetv.publictv.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import subcategory.SubCategoryDialog
import testing.AppDriver
import testing.ServerRule
import testing.activateThisDevice

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveTour {
    @get:Rule
    val server = ServerRule()

    private var shot = 0

    /** Draws the activity and, over it, the window of [dialog] if one is shown. */
    private fun AppDriver.screenshot(name: String, dialog: Dialog? = null) = saveScreenshot("live-%02d-%s".format(++shot, name)) {
        // Without a dialog, or when the dialog has no window, the shot is the activity alone.
        dialog?.window?.decorView?.let { decor ->
            translate((1280f - decor.width) / 2, (720f - decor.height) / 2)
            decor.draw(this)
        }
    }

    /**
     * Sends only a key-down event, with no matching key-up.
     */
    private fun AppDriver.key(code: Int) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

    @Test
    fun tour() {
        // The server treats the device as already activated, so the app opens straight on the
        // categories rather than the account screen that AppTour goes through.
        server.activateThisDevice()
        val app = AppDriver()
        app.waitForScreen(R.id.zinaCategoryFragment, 20_000)
        val grid = app.screen.requireView().findViewById<RecyclerView>(R.id.categoriesList)
        // Waiting for items keeps the first shot from showing an empty grid and keeps the later
        // findViewHolderForAdapterPosition calls from returning null.
        app.waitFor { grid.adapter!!.itemCount > 0 }
        app.screenshot("categories")

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Lets the dialog's fragment transaction run, so that findFragmentByTag finds it; the cast
        // throws if no dialog was shown.
        app.idle()
        val subCategories = app.activity.supportFragmentManager.findFragmentByTag(SubCategoryDialog.TAG) as SubCategoryDialog
        app.screenshot("sub-categories", subCategories.dialog)
        subCategories.dismiss()

        // Each key is sent as a down event only. idle(1600) gives the app time to react before the
        // dialog it opens is drawn.
        listOf(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9).forEach { app.key(it) }
        app.idle(1600)
        // getLatestDialog is the last dialog Robolectric recorded as shown.
        app.screenshot("extra-mode", ShadowDialog.getLatestDialog())
        app.key(KeyEvent.KEYCODE_BACK)

        app.screen.requireView().findViewById<View>(R.id.categorySearch).performClick()
        app.waitForScreen(R.id.categorySearchFragment)
        val keys = app.screen.requireView().findViewById<RecyclerView>(R.id.searchKeys)
        (0 until keys.childCount).map { keys.getChildAt(it) as TextView }.first { it.text == "O" }.performClick()
        app.screenshot("category-search")

        // The channels of News: a channel plays (the stand-in has no media, so it soon fails).
        app.navController.popBackStack()
        app.waitForScreen(R.id.zinaCategoryFragment)
        app.screen.requireView().findViewById<RecyclerView>(R.id.categoriesList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitForScreen(R.id.channelsFragment)
        val screen = app.screen as ChannelsFragment
        app.waitFor { screen.binding.channelsList.adapter!!.itemCount > 0 }
        // The extra idle lets the list lay out its holders, since the !! below throws on a row
        // that has no holder.
        app.idle()
        // Clicks the name container of the second channel, then long-clicks that of the third.
        screen.binding.channelsList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.channelNameContainer).performClick()
        screen.binding.channelsList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.channelNameContainer).performLongClick()
        app.screenshot("channels")
        app.key(KeyEvent.KEYCODE_DPAD_LEFT)
        app.screenshot("channels-menu")
        screen.binding.menuList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        app.screenshot("channels-types")
        app.key(KeyEvent.KEYCODE_3)
        app.screenshot("number-entry")
        // Idles first and then waits for exactly this status text; any other wording would keep
        // the wait going.
        app.idle(3300)
        app.waitFor { screen.binding.statusText.text.toString() == "Failed to load Channel" }
        app.screenshot("channel-failed")
    }
}
