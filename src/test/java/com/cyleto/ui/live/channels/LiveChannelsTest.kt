/*
 * Drives the live channel screen end to end against a local server: listing, playback and signed
 * addresses, favourites, actions sent in server answers, number entry, remote keys, the side menu,
 * back handling, errors and the player's lifecycle. Tests reach the screen by clicking a grid tile
 * or by navigating with ChannelsDirections. They read its state through the fragment's binding and
 * baseFragmentHelper. Server requests are drained into the shared seen list and claimed by path
 * prefix, so each is consumed once and requests arriving in another order are kept. The After
 * method closes the app and resets the default time zone one test changes.
 */
package com.cyleto.ui.live.channels

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.SnackbarContentLayout
import com.onlinetv.publictv.R
import common.TimeSync
import mediainfo.AudioInfo
import mediainfo.Info
import mediainfo.VideoInfo
import navigation.ChannelsDirections
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.ScreenMode
import testing.AppDriver
import testing.ServerRule
import testing.activateThisDevice
import testing.close
import zinaplayer.PlayerState
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveChannelsTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Holds requests taken from the server but not yet claimed; request removes only the one it
     * returns.
     */
    private val seen = mutableListOf<RecordedRequest>()
    private var started: AppDriver? = null

    @After
    fun closeTheApp() {
        started?.close()
        // Passing null makes TimeZone work out its default again, undoing the Tokyo zone one test
        // sets.
        TimeZone.setDefault(null)
    }

    private fun start(): AppDriver {
        server.activateThisDevice()
        return AppDriver().also { started = it }
    }

    /** Starts the app with an activated device and opens the category at [position] of the grid. */
    private fun openCategory(position: Int): Pair<AppDriver, ChannelsFragment> {
        val app = start()
        app.waitForScreen(R.id.zinaCategoryFragment, 20_000)
        val grid = app.screen.requireView().findViewById<RecyclerView>(R.id.categoriesList)
        // Waits until the adapter has the tile; the click also needs its view holder laid out.
        app.waitFor { grid.adapter!!.itemCount > position }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return app to channelsScreen(app)
    }

    private fun channelsScreen(app: AppDriver): ChannelsFragment {
        app.waitForScreen(R.id.channelsFragment)
        val screen = app.screen as ChannelsFragment
        // The screen shows before its channels load, so this waits for at least one row and then
        // idles so the rows are bound.
        app.waitFor { screen.binding.channelsList.adapter!!.itemCount > 0 }
        app.idle()
        return screen
    }

    /** Waits until the server got a request whose path starts with [path], and takes it. */
    private fun request(app: AppDriver, path: String): RecordedRequest {
        app.waitFor {
            // With a 1 ms timeout takeRequest returns null when nothing is waiting, which ends the
            // sequence; each pass of waitFor drains all requests so far into seen.
            generateSequence { server.server.takeRequest(1, TimeUnit.MILLISECONDS) }.forEach { seen.add(it) }
            seen.any { it.requestUrl!!.encodedPath.startsWith(path) }
        }
        // The first match wins, so two calls with the same prefix take requests in the order they
        // arrived.
        return seen.first { it.requestUrl!!.encodedPath.startsWith(path) }.also { seen.remove(it) }
    }

    private fun row(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.channelNameContainer)

    private fun names(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.channelName).text.toString() }

    private fun key(app: AppDriver, vararg codes: Int) = codes.forEach {
        app.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        app.idle()
    }

    private fun back(app: AppDriver) {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
    }

    private fun mode(screen: ChannelsFragment) = screen.baseFragmentHelper.screenMode.value

    private fun playing(screen: ChannelsFragment) = screen.baseFragmentHelper.currentChannel.value?.name

    private fun snackbarText(app: AppDriver): String? {
        fun find(view: View): SnackbarContentLayout? = view as? SnackbarContentLayout
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(app.activity.window.decorView)?.messageView?.text?.toString()
    }

    @Test
    fun aCategoryListsItsChannelsAndAClickPlaysOne() {
        // A zone other than the default lets the test check later that neither login nor signing
        // resets it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val (app, screen) = openCategory(0)
        val binding = screen.binding
        assertEquals("News", binding.categoryLanguage.text.toString())
        assertEquals("4 channels", binding.channelsCount.text.toString())
        // The four News channels in server order; their positions are the row indices used
        // throughout.
        assertEquals(listOf("World News", "Business Today", "Weather Now", "City Radio"), names(binding.channelsList))

        row(binding.channelsList, 1).performClick()
        // Business Today goes out without a hash, so only some channels are signed.
        assertEquals(null, request(app, "/live/102.m3u8").requestUrl!!.queryParameter("hash"))
        app.waitFor { binding.statusText.text.toString() == "Buffering..." }

        // World News needs a signed address: hash over the key, the server time and the replay count.
        row(binding.channelsList, 0).performClick()
        val signed = request(app, "/live/101.m3u8").requestUrl!!
        // count starts at 0; the reload in headerActionsActOnTheScreen expects 1.
        assertEquals("0", signed.queryParameter("count"))
        assertTrue(signed.queryParameter("hash")!!.matches(Regex("[0-9a-f]{64}")))
        assertTrue(signed.queryParameter("time")!!.toLong() > 0)
        // Neither the login nor the signing changes the device's time zone.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().id)

        // The selected row again: the channel shows alone.
        row(binding.channelsList, 0).performClick()
        app.idle()
        // A click on the already selected row goes to full screen and hides the list panel.
        assertEquals(ScreenMode.FULL_SCREEN, mode(screen))
        assertEquals(View.GONE, binding.channelsPanel.visibility)

        // The player's states: a software decoder moves the player to the software view and back.
        val player = screen.baseFragmentHelper.player
        // The handler is built straight from the fragment and called as a function, so player
        // states can be fed in without real media.
        val handler = PlayerStateHandler(screen)
        // The two Ready states differ only in VideoInfo's first value, and that value alone
        // decides which player view shows and gets the player.
        val software = Info(VideoInfo(false, "ffmpeg.h264", "video/avc", "1280x720", "avc1"), AudioInfo(true, "aac", "audio/mp4a-latm", "mp4a", 2))
        handler(player, PlayerState.Ready(software))
        assertEquals(View.VISIBLE, binding.softwarePlayerView.visibility)
        assertEquals(View.GONE, binding.hardwarePlayerView.visibility)
        assertSame(player.player, binding.softwarePlayerView.player)
        // Ready shows the media info's own toString as the status text.
        assertEquals(software.toString(), binding.statusText.text.toString())
        handler(player, PlayerState.Ready(Info(VideoInfo(true, "h264", "video/avc", "1280x720", "avc1"), software.audio)))
        assertEquals(View.VISIBLE, binding.hardwarePlayerView.visibility)
        assertEquals(View.GONE, binding.softwarePlayerView.visibility)
        assertSame(player.player, binding.hardwarePlayerView.player)
        // Idle after Ready is reported as a load failure.
        handler(player, PlayerState.Idle)
        assertEquals("Failed to load Channel", binding.statusText.text.toString())
    }

    @Test
    fun aSubCategoryKeepsItsChannels() {
        val app = start()
        app.waitForScreen(R.id.zinaCategoryFragment, 20_000)
        // Sub-category 21 on the Sports url lists only the two Football channels.
        app.navController.navigate(ChannelsDirections("Football", server.server.url("/channels/2").toString(), 21))
        val screen = channelsScreen(app)
        assertEquals(listOf("Football One", "Football Two"), names(screen.binding.channelsList))
        assertEquals("Football", screen.binding.categoryLanguage.text.toString())
    }

    @Test
    fun aLongPressTogglesTheFavouriteOnTheServer() {
        val (app, screen) = openCategory(0)
        // createdFromResId tells which drawable resource the icon came from, so the state is read
        // without comparing bitmaps.
        fun icon() = shadowOf(row(screen.binding.channelsList, 2).findViewById<ImageView>(R.id.favorite).drawable).createdFromResId
        assertEquals(R.drawable.ic_favorite_unfilled, icon())

        row(screen.binding.channelsList, 2).performLongClick()
        // The icon changes at once, before the server answers; the add request carries channel 103
        // and the device's MAC address.
        assertEquals(R.drawable.ic_favorite_filled, icon())
        val add = request(app, "/favorites/add").requestUrl!!
        assertEquals("103", add.queryParameter("contentID"))
        assertEquals("5ea1c0ffee42", add.queryParameter("macAddress"))
        // The stub keeps favourites as type and id, so live:103 shows the add reached the server.
        app.waitFor { server.stub.favorites == setOf("live:103") }

        // A second long press removes it: a delete request and an empty set on the server.
        row(screen.binding.channelsList, 2).performLongClick()
        assertEquals(R.drawable.ic_favorite_unfilled, icon())
        request(app, "/favorites/delete")
        app.waitFor { server.stub.favorites.isEmpty() }
    }

    @Test
    fun headerActionsActOnTheScreen() {
        val (app, screen) = openCategory(0)
        val list = screen.binding.channelsList
        // Playing row 1 first means the click on the selected row 0 plays it without going full
        // screen.
        row(list, 1).performClick()
        row(list, 0).performClick()
        request(app, "/live/101.m3u8")
        // The stand-in's segment is no media: the player gives up and asks for nothing more.
        request(app, "/live/segment0.ts")
        app.waitFor { screen.binding.statusText.text.toString() == "Failed to load Channel" }
        val player = screen.baseFragmentHelper.player
        // The player object after the failure is kept, to tell whether the reload builds a new
        // one.
        val first = player.player

        // Each action rides on the answer to a favourite change.
        fun act(action: String) {
            server.stub.queueAction(action)
            row(list, 1).performLongClick()
            request(app, "/favorites/")
            // The 200 ms idle lets the screen act on the answer before the next check.
            app.idle(200)
        }
        // Stopped, the player lets its decoders go: the reload plays in a new one.
        act("ContentStop")
        act("ContentReload")
        // The reload asks for the signed address again with count 1, one more than the first play.
        assertEquals("1", request(app, "/live/101.m3u8").requestUrl!!.queryParameter("count"))
        assertNotSame(first, player.player)
        request(app, "/live/segment0.ts")
        app.idle(200)

        val offset = TimeSync.offset
        act("ChangeTime=30")
        // ChangeTime=30 adds 30 to the offset rather than setting it, so the check is against the
        // value read before.
        assertEquals(offset + 30, TimeSync.offset)

        act("RefreshLogin")
        // RefreshLogin must lead to a new login request.
        request(app, "/login")

        act("ExitApp")
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun digitsJumpToAChannelNumber() {
        val (app, screen) = openCategory(0)
        val entry = screen.binding.numberEntry
        // One digit opens number entry at once and shows channel 2's name.
        key(app, KeyEvent.KEYCODE_2)
        assertEquals(View.VISIBLE, entry.root.visibility)
        assertEquals(ScreenMode.NUMBER_ENTRY, mode(screen))
        assertEquals("2", entry.numberText.text.toString())
        assertEquals("Business Today", entry.channelNameText.text.toString())
        // The bar has moved after 1000 ms; by 3300 ms the entry has played Business Today, closed
        // and returned to the open list.
        app.idle(1000)
        assertTrue(entry.progressBar.progress > 0)
        app.idle(2300)
        request(app, "/live/102.m3u8")
        assertEquals("Business Today", playing(screen))
        assertEquals(View.GONE, entry.root.visibility)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))

        // A number without a channel: nothing changes.
        key(app, KeyEvent.KEYCODE_9)
        // 9 has no channel, and after the same wait playback stays on Business Today.
        assertEquals("Channel not found", entry.channelNameText.text.toString())
        app.idle(3300)
        assertEquals("Business Today", playing(screen))

        // Two digits make one number; Enter switches at once.
        key(app, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_3)
        // Digits are kept as typed, leading zero included; 03 is Weather Now, and Enter switches
        // without waiting.
        assertEquals("03", entry.numberText.text.toString())
        key(app, KeyEvent.KEYCODE_ENTER)
        assertEquals("Weather Now", playing(screen))
        assertEquals(View.GONE, entry.root.visibility)
    }

    @Test
    fun remoteKeysMoveTheSelectionThePanelsAndTheChannel() {
        val (app, screen) = openCategory(0)
        val adapter = screen.baseFragmentHelper.adapter
        assertEquals(0, adapter.selectedPosition)
        // Up goes down the list, down goes up; both wrap.
        key(app, KeyEvent.KEYCODE_DPAD_DOWN)
        // With four rows: down from 0 wraps to 3, up from 3 wraps to 0, and two ups from 0 reach
        // 2.
        assertEquals(3, adapter.selectedPosition)
        key(app, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(0, adapter.selectedPosition)
        key(app, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(2, adapter.selectedPosition)

        // Left opens the side menu and right closes it again.
        key(app, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(ScreenMode.MENU, mode(screen))
        assertEquals(View.VISIBLE, screen.binding.menuList.visibility)
        key(app, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))
        assertEquals(View.GONE, screen.binding.menuList.visibility)

        // Enter plays the selected row and leaves it alone on screen.
        key(app, KeyEvent.KEYCODE_ENTER)
        // Enter on row 2 plays Weather Now.
        assertEquals("Weather Now", playing(screen))
        assertEquals(ScreenMode.FULL_SCREEN, mode(screen))

        // Channel and page keys zap.
        key(app, KeyEvent.KEYCODE_CHANNEL_UP)
        // From Weather Now (2): channel up gives City Radio (3), page up wraps to World News (0),
        // channel down wraps back to City Radio.
        assertEquals("City Radio", playing(screen))
        key(app, KeyEvent.KEYCODE_PAGE_UP)
        assertEquals("World News", playing(screen))
        key(app, KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals("City Radio", playing(screen))

        // Up over the channel alone opens the list next to it.
        key(app, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))
        // The same key also moves the selection, from City Radio's 3 wrapping to 0.
        assertEquals(0, adapter.selectedPosition)
    }

    @Test
    fun theSideMenuDoesWhatItsItemsSay() {
        val (app, screen) = openCategory(0)
        val binding = screen.binding
        // Row 0 is selected at first: playing another first keeps the list on screen.
        row(binding.channelsList, 1).performClick()
        row(binding.channelsList, 0).performClick()
        request(app, "/live/101.m3u8")
        key(app, KeyEvent.KEYCODE_DPAD_LEFT)
        val menu = binding.menuList
        val titles = (0 until menu.adapter!!.itemCount).map { menu.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.menuTitle).text.toString() }
        // pick takes positions in this order: 0 Search through 7 Stats.
        assertEquals(listOf("Search", "Type", "Add to favourites", "Favourites", "Time shift", "Next", "Previous", "Stats"), titles)
        fun pick(position: Int) {
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            app.idle()
        }
        // Search, type filter and favourites all show their results in favoriteList, beside the
        // channels list.
        val second = binding.favoriteList

        pick(0)
        assertEquals(View.VISIBLE, binding.searchInput.visibility)
        binding.searchInput.setText("ne")
        app.waitFor { second.adapter!!.itemCount == 2 }
        // "ne" matches World News and Business Today, so the search ignores case and matches
        // anywhere in the name.
        assertEquals(listOf("World News", "Business Today"), names(second))

        pick(1)
        val types = (0 until binding.typeList.adapter!!.itemCount).map { binding.typeList.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        assertEquals(listOf("HD", "SD", "Radio"), types.map { it.text.toString() })
        // Radio, the third type, leaves only City Radio and closes the type list.
        types[2].performClick()
        app.waitFor { second.adapter!!.itemCount == 1 }
        assertEquals(listOf("City Radio"), names(second))
        assertEquals(View.GONE, binding.typeList.visibility)

        pick(2)
        // Add to favourites acts on the playing channel, 101.
        assertEquals("101", request(app, "/favorites/add").requestUrl!!.queryParameter("contentID"))
        pick(3)
        app.waitFor { names(second) == listOf("World News") }
        // Favourites shows World News and hides the main channel list.
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals(View.GONE, binding.channelsList.visibility)

        pick(5)
        // Next from World News plays Business Today; Previous goes back.
        assertEquals("Business Today", playing(screen))
        pick(6)
        assertEquals("World News", playing(screen))

        pick(7)
        // Stats writes a status line that starts with the channel's name.
        assertTrue(binding.statusText.text.toString().startsWith("World News"))

        // Time shift plays the channel's time-shift stream with the player's controls; keys go to them.
        pick(4)
        request(app, "/timeshift/101.m3u8")
        assertEquals(ScreenMode.TIME_SHIFT, mode(screen))
        binding.hardwarePlayerView.hideController()
        // With the controls hidden, the center key brings them back, since keys go to the player's
        // controls in time shift.
        key(app, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(binding.hardwarePlayerView.isControllerVisible)
    }

    @Test
    fun backStepsThroughTheScreenModes() {
        val (app, screen) = openCategory(0)
        val binding = screen.binding
        row(binding.channelsList, 1).performClick()
        row(binding.channelsList, 0).performClick()
        request(app, "/live/101.m3u8")

        key(app, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(ScreenMode.MENU, mode(screen))
        back(app)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))
        assertEquals(View.GONE, binding.menuList.visibility)

        // Back cancels a started number: after the wait World News still plays.
        key(app, KeyEvent.KEYCODE_4)
        back(app)
        assertEquals(View.GONE, binding.numberEntry.root.visibility)
        app.idle(3300)
        assertEquals("World News", playing(screen))

        row(binding.channelsList, 0).performClick()
        // A click on the selected row goes to full screen; back returns to the list.
        assertEquals(ScreenMode.FULL_SCREEN, mode(screen))
        back(app)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))

        // Time shift: back hides the controls, then goes back to the live channel in the list.
        key(app, KeyEvent.KEYCODE_DPAD_LEFT)
        binding.menuList.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        request(app, "/timeshift/101.m3u8")
        // Time shift shows the controls at once.
        assertTrue(binding.hardwarePlayerView.isControllerVisible)
        back(app)
        assertFalse(binding.hardwarePlayerView.isControllerVisible)
        assertEquals(ScreenMode.TIME_SHIFT, mode(screen))
        back(app)
        assertEquals(ScreenMode.OPEN_LIST, mode(screen))
        // Leaving time shift turns the controls off and asks for channel 101's live stream again.
        assertFalse(binding.hardwarePlayerView.useController)
        request(app, "/live/101.m3u8")

        // Back from the list returns to the category grid.
        back(app)
        app.waitForScreen(R.id.zinaCategoryFragment)

        // Opened from a deep link, back closes the app.
        app.navController.navigate(ChannelsDirections("News", server.server.url("/channels/1").toString(), isFromDeepLink = true))
        channelsScreen(app)
        back(app)
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun anErrorShowsAnAlertAndRefreshLogsInAgain() {
        val app = start()
        app.waitForScreen(R.id.zinaCategoryFragment, 20_000)
        // Both login requests made at start are claimed first, so the one claimed after navigating
        // can only come from the refresh.
        request(app, "/login")
        request(app, "/login")
        server.stub.live.expireSession()
        app.navController.navigate(ChannelsDirections("News", server.server.url("/channels/1").toString()))
        // The expired session shows this snackbar and logs in again.
        app.waitFor { snackbarText(app) == "Refreshing your Session..." }
        request(app, "/login")

        app.navController.navigate(ChannelsDirections("Nowhere", server.server.url("/channels/77").toString()))
        // A category id the server does not know ends in the Unknown category snackbar.
        app.waitFor { snackbarText(app) == "Unknown category" }
    }

    @Test
    fun thePlayerStopsWithTheScreenAndPlaysAgainAfter() {
        val (app, screen) = openCategory(0)
        row(screen.binding.channelsList, 1).performClick()
        request(app, "/live/102.m3u8")
        val player = screen.baseFragmentHelper.player
        val first = player.player
        // The collector count before leaving is compared after returning.
        val collectors = screen.channelsViewModel.favoriteIds.subscriptionCount.value

        // Leaving the screen stops it and its player.
        app.navController.navigate(R.id.accountFragment)
        app.waitForScreen(R.id.accountFragment)

        app.navController.popBackStack()
        val again = channelsScreen(app)
        // The new view's state collector takes the place of the old view's.
        assertEquals(collectors, screen.channelsViewModel.favoriteIds.subscriptionCount.value)
        row(again.binding.channelsList, 2).performClick()
        // Playing after the return must build a new player object.
        request(app, "/live/103.m3u8")
        // Only a stopped player is made anew.
        assertNotSame(first, player.player)
    }
}
