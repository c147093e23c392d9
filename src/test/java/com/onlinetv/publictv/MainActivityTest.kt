package com.onlinetv.publictv

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiConfig
import cache.CacheManager
import colorswap.MainActivityColorSwapper
import com.cyleto.ui.account.AccountFragment
import com.cyleto.zinatv.splash.SplashFragment
import dispatch.DispatchState
import java.io.File
import navadapter.NavItemAdapter
import navevents.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splashdialog.SplashDialog
import testing.AppDriver
import testing.ServerRule

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The rail's constraint set: the start or the end of its current transition. */
    private fun railState(layout: MotionLayout) = when (layout.progress) {
        0f -> layout.startState
        1f -> layout.endState
        else -> -1
    }

    @get:Rule
    val server = ServerRule()

    @Test
    fun firstStartOpensTheAccountScreenWhereAPhoneNumberActivates() {
        val app = AppDriver()
        // Matches the ANDROID_ID that TestApp sets, lowercased with the colons removed.
        assertEquals("5ea1c0ffee42", ApiConfig.macAddress)
        // Right after setup the app is on the splash, before any server answer has arrived.
        assertEquals(R.id.splashFragment, app.navController.currentDestination?.id)

        // Registration, then the login that finds the device not activated.
        app.waitForScreen(R.id.accountFragment)
        // takeRequest removes requests in order, so each later call sees only what came after this
        // one.
        assertEquals("/login", server.server.takeRequest().requestUrl!!.encodedPath)
        val account = app.screen as AccountFragment
        val status = account.requireView().findViewById<TextView>(R.id.statusText)

        account.requireView().findViewById<TextView>(R.id.phoneNumber).text = "5551234567"
        account.requireView().findViewById<Button>(R.id.sendButton).performClick()
        app.waitFor { status.text.toString() == app.activity.getString(R.string.update_success) }

        // With the key now stored, the same button updates the subscription.
        account.requireView().findViewById<Button>(R.id.sendButton).performClick()
        app.waitFor { server.server.requestCount == 4 }
        val paths = (1..3).map { server.server.takeRequest().requestUrl!!.encodedPath }
        assertEquals(listOf("/login", "/activate/create", "/activate/update"), paths)
        app.waitFor { status.text.toString() == app.activity.getString(R.string.update_success) }

        // The app logs in with the new key by itself: Live shows the categories.
        app.activity.binding.navList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitForScreen(R.id.zinaCategoryFragment)
        val grid = app.screen.requireView().findViewById<RecyclerView>(R.id.categoriesList)
        app.waitFor { grid.adapter!!.itemCount == 5 }
        // This login is the fifth request, after the three read above.
        assertEquals("/login", server.server.takeRequest().requestUrl!!.encodedPath)
    }

    @Test
    fun aFailedLoginShowsItsMessageAndRetries() {
        // Stopping the server before start makes the very first call fail to connect.
        server.server.shutdown()
        val app = AppDriver()
        app.waitForScreen(R.id.failureFragment)
        val message = app.screen.requireView().findViewById<TextView>(R.id.failureMessage).text
        assertTrue(message.contains("Failed to connect"))

        app.screen.requireView().findViewById<Button>(R.id.retryButton).performClick()
        // Retry returns to the splash, which calls the dead server again and lands on the failure
        // screen once more.
        app.idle()
        assertEquals(R.id.splashFragment, app.navController.currentDestination?.id)
        app.waitForScreen(R.id.failureFragment)
    }

    @Test
    fun anOfferedUpdateShowsTheSplashDialogWhoseClickClearsTheImageCache() {
        server.stub.latestVersion = "2.0"
        val app = AppDriver()
        lateinit var dialog: SplashDialog
        // The dialog is a child of the splash fragment under the tag "update"; it is captured as
        // soon as it exists.
        app.waitFor { (app.screen.childFragmentManager.findFragmentByTag("update") as SplashDialog?)?.also { dialog = it } != null }
        // Runs the looper so that the dialog's view exists before it is read.
        app.idle()
        val view = dialog.requireView()
        assertEquals("Version 2.0 is available", view.findViewById<TextView>(R.id.splashMessage).text.toString())

        // Writes a file into the image cache directory so that the click's effect shows as the
        // whole directory being gone.
        val cache = File(app.activity.cacheDir, CacheManager.CACHE_DIR).apply { mkdirs(); File(this, "poster").writeText("x") }
        view.findViewById<Button>(R.id.splashButton).performClick()
        assertFalse(cache.exists())
        assertTrue((app.screen as SplashFragment).cacheManager.isInitialized())
    }

    @Test
    fun theRailShowsItsItemsFollowsFocusAndTheDestination() {
        val app = AppDriver()
        val binding = app.activity.binding
        val items = (binding.navList.adapter as NavItemAdapter).currentList
        // The order matters: other tests click rail positions by index (0 Live, 1 Movies, 2
        // Series, 3 Settings).
        assertEquals(listOf(R.string.live, R.string.movies, R.string.series, R.string.settings, R.string.account), items.map { it.entry.titleRes })
        assertEquals(listOf(R.drawable.live_icon, R.drawable.movies_icon, R.drawable.series_icon, R.drawable.settings_icon, R.drawable.account_icon), items.map { it.entry.iconRes })

        // The splash is full screen: the rail is hidden.
        app.idle(500)
        // idle(500) draws the window while real time passes, which lets MotionLayout finish its
        // transition before the state is read.
        assertEquals(R.id.navHidden, railState(binding.navLayout))

        app.waitForScreen(R.id.accountFragment, 20_000)
        app.idle(500)
        assertEquals(R.id.navCollapsed, railState(binding.navLayout))
        // single fails unless exactly one item is selected, and that item must be the current
        // destination.
        assertTrue((binding.navList.adapter as NavItemAdapter).currentList.single { it.isSelected }.destinationId == R.id.accountFragment)

        // Focus in the rail expands it; focus leaving collapses it.
        binding.navList.findViewHolderForAdapterPosition(1)!!.itemView.requestFocus()
        app.idle(500)
        assertEquals(R.id.navExpanded, railState(binding.navLayout))
        app.screen.requireView().findViewById<TextView>(R.id.phoneNumber).requestFocus()
        app.idle(500)
        assertEquals(R.id.navCollapsed, railState(binding.navLayout))

        // Movies and series tint the background through MainActivityColorSwapper.
        app.activity.navigationHelper.navigationViewModel.onEvent(NavigationEvent.DestinationChanged(R.id.moviesFragment))
        app.idle()
        // The starting colour is captured so that the final check can confirm it is restored.
        val start = (binding.rootView.background as ColorDrawable).color
        // The listener exists only while a tinting destination is active. The background ends at a
        // colour other than the one passed in, so the swapper derives the background from it.
        MainActivityColorSwapper.listener!!.animateNavColor(0xFFC86400.toInt())
        app.idle(1000)
        assertEquals(0xFF462300.toInt(), (binding.rootView.background as ColorDrawable).color)
        assertNotEquals(start, 0xFF462300.toInt())
        // Leaving for a destination that is not tinted removes the listener and animates the
        // background back to the starting colour.
        app.activity.navigationHelper.navigationViewModel.onEvent(NavigationEvent.DestinationChanged(R.id.accountFragment))
        app.idle(1000)
        assertEquals(null, MainActivityColorSwapper.listener)
        assertEquals(start, (binding.rootView.background as ColorDrawable).color)
    }

    @Test
    fun remoteKeysReachTheScreenAndComeBackOnce() {
        val app = AppDriver()
        app.waitForScreen(R.id.accountFragment, 20_000)
        val view = app.screen.requireView()
        val phone = view.findViewById<TextView>(R.id.phoneNumber).apply { requestFocus() }
        // The account screen hands the key back; the activity gives it to the focused field once.
        assertFalse(app.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)))
        assertEquals("5", phone.text.toString())
        // The re-dispatch flag is reset once dispatch returns, so no later key is treated as a
        // returned one.
        assertFalse(DispatchState.isDispatching)
    }
}
