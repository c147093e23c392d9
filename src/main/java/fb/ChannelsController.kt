package fb

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.HlsPlayerAdapter
import app.ui.channels.ChannelsAdapter
import com.onlinetv.publictv.R
import databinding.FragmentChannlesBinding
import gb.MenuAdapter
import hb.TypeAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Channel
import screen.ScreenMode

/**
 * The channels screen's state: which of its panels shows ([screenMode]), the channel playing
 * ([currentChannel]) and the lists: the category's channels ([adapter]), the side menu, the type
 * list and the second list ([favAdapter]: favourites, a type's channels, search results).
 * [lifecycle] is the screen's; nothing here needs it.
 */
class ChannelsController(
    @JvmField val binding: FragmentChannlesBinding,
    @JvmField val player: HlsPlayerAdapter,
    @JvmField val adapter: ChannelsAdapter,
    @JvmField val menuAdapter: MenuAdapter,
    @JvmField val typeAdapter: TypeAdapter,
    @JvmField val favAdapter: ChannelsAdapter,
    @Suppress("UNUSED_PARAMETER") lifecycle: Lifecycle
) {
    @JvmField
    val screenMode = MutableStateFlow(ScreenMode.OPEN_LIST)

    @JvmField
    val currentChannel = MutableStateFlow<Channel?>(null)

    /** The list mode the menu was opened over, where closing the menu goes back to. */
    private var listMode = ScreenMode.OPEN_LIST

    val screenState: StateFlow<ScreenMode>
        get() = screenMode

    /** The category's channels, under the names the key and number helpers use. */
    val channelsAdapter: ChannelsAdapter
        get() = adapter
    val channels: ChannelsAdapter
        get() = adapter

    /** The second list, whose content the menu chooses. */
    val listController: ChannelsAdapter
        get() = favAdapter

    init {
        with(binding) {
            channelsList.layoutManager = LinearLayoutManager(root.context)
            channelsList.adapter = adapter
            favoriteList.layoutManager = LinearLayoutManager(root.context)
            favoriteList.adapter = favAdapter
            menuList.layoutManager = LinearLayoutManager(root.context)
            menuList.adapter = menuAdapter
            typeList.layoutManager = LinearLayoutManager(root.context)
            typeList.adapter = typeAdapter
        }
    }

    /**
     * Shows what [mode] shows: the list panel for the menu and the lists (the channel list on its
     * own in OPEN_LIST), neither for the player; the player's controls only in time shift.
     */
    fun setScreenMode(mode: ScreenMode) {
        if (mode == ScreenMode.OPEN_LIST) showInPanel(binding.channelsList)
        if (mode == ScreenMode.OPEN_LIST || mode == ScreenMode.LIST) listMode = mode
        with(binding) {
            if (mode != ScreenMode.NUMBER_ENTRY) {
                menuList.isVisible = mode == ScreenMode.MENU
                channelsPanel.isVisible = mode == ScreenMode.MENU || mode == ScreenMode.LIST || mode == ScreenMode.OPEN_LIST
                hardwarePlayerView.useController = mode == ScreenMode.TIME_SHIFT
            }
            when (mode) {
                ScreenMode.MENU -> menuList.requestFocus()
                ScreenMode.OPEN_LIST -> channelsList.requestFocus()
                else -> {}
            }
        }
        screenMode.value = mode
    }

    /** The menu's way to show a list: the same as setScreenMode. */
    fun setListMode(mode: ScreenMode) = setScreenMode(mode)

    /** Opens the side menu over the list that shows. */
    fun openMenu() = setScreenMode(ScreenMode.MENU)

    /** Closes the side menu, back to the list it was opened over. */
    fun closeMenu() = setScreenMode(listMode)

    /** Hides the menu and the lists: the player shows alone; the channel list is the one to come back. */
    fun hideOverlays() {
        showInPanel(binding.channelsList)
        listMode = ScreenMode.OPEN_LIST
        setScreenMode(ScreenMode.FULL_SCREEN)
    }

    /** Shows [views] (the channel list, or a second list with what belongs to it) in the list panel. */
    fun showInPanel(vararg views: View) {
        with(binding) {
            listOf(channelsList, favoriteList, typeList, searchInput).forEach { it.isVisible = it in views }
        }
    }

    /** Plays [channel] (its address is signed by the player when its auth is 1) and marks its row. */
    fun play(channel: Channel, replay: Boolean) {
        currentChannel.value = channel
        val position = adapter.currentList.indexOf(channel)
        if (position >= 0) adapter.setPlayingPosition(position)
        player.play(channel.url, channel.auth, 0, replay)
    }

    /** Plays the time-shift stream of the channel playing, with the player's controls. */
    fun timeShift() {
        val channel = currentChannel.value ?: return
        val url = channel.timeShiftUrl
        if (url.isNullOrEmpty()) return
        player.play(url, channel.auth, 0, false)
        setScreenMode(ScreenMode.TIME_SHIFT)
        binding.hardwarePlayerView.showController()
    }

    /** Zaps to the next channel of the list (after the last comes the first). */
    fun channelUp() = zap(1)

    /** Zaps to the previous channel of the list (before the first comes the last). */
    fun channelDown() = zap(-1)

    private fun zap(step: Int) {
        val list = adapter.currentList
        if (list.isEmpty()) return
        val position = list.indexOf(currentChannel.value)
        val next = if (position < 0) 0 else (position + step).mod(list.size)
        adapter.setSelectedPosition(next, false)
        adapter.selectChannel(list[next])
    }

    /** Writes the playing channel's figures into the status line. */
    fun showStats() {
        val channel = currentChannel.value ?: return
        binding.statusText.text = binding.root.context.getString(
            R.string.statsFormat, channel.name, player.getPosition() / 1000,
            player.player?.bufferedPercentage ?: 0, player.replayCount
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshRows() {
        adapter.notifyDataSetChanged()
        favAdapter.notifyDataSetChanged()
    }
}
