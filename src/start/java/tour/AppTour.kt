/*
 * The start command (README): runs the app under Robolectric against the stand-in server on this
 * machine, goes through its screens as a user would and writes a screenshot of each to
 * target/screenshots. Not a test: only the "start" profile compiles and runs it.
 */
package tour

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.onlinetv.publictv.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.ServerRule

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {
    @get:Rule
    val server = ServerRule()

    private var shot = 0

    private fun AppDriver.screenshot(name: String) = saveScreenshot("%02d-%s".format(++shot, name))

    @Test
    fun tour() {
        val app = AppDriver()
        app.screenshot("splash")

        app.waitForScreen(R.id.accountFragment, 20_000)
        app.screenshot("account")
        val view = app.screen.requireView()
        view.findViewById<TextView>(R.id.phoneNumber).text = "5551234567"
        view.findViewById<Button>(R.id.sendButton).performClick()
        app.waitFor { view.findViewById<TextView>(R.id.statusText).text == app.activity.getString(R.string.update_success) }
        app.screenshot("account-activated")

        // The app logs in with the new key: Live shows the categories.
        app.activity.binding.navList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitForScreen(R.id.zinaCategoryFragment)
        val grid = app.screen.requireView().findViewById<RecyclerView>(R.id.categoriesList)
        app.waitFor { grid.adapter!!.itemCount > 0 }
        app.screenshot("live-categories")
    }
}
