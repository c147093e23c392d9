package fb

import android.app.Activity
import android.view.KeyEvent
import androidx.lifecycle.LifecycleCoroutineScope
import databinding.FragmentChannlesBinding
import dispatch.DispatchState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screen.ScreenMode

/**
 * The remote's keys on the channels screen, as ChannelsFragment names its helper: moving the
 * channel list's selection, moving between the panels, channel keys while a list or the number
 * entry shows, Enter on the list, and the timer that leaves the playing channel alone on screen.
 */
class NumberEntryCoroutine(
    private val binding: FragmentChannlesBinding,
    val baseFragmentHelper: ChannelsController,
    val skipHelper: SkipToNumberHelper,
    private val scope: LifecycleCoroutineScope
) {
    private var hideJob: Job? = null

    private val mode get() = baseFragmentHelper.screenMode.value

    /** After [HIDE_AFTER] ms without a key, a playing channel is left alone on screen. */
    fun restartHideTimer() {
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(HIDE_AFTER)
            val lists = mode == ScreenMode.OPEN_LIST || mode == ScreenMode.MENU || mode == ScreenMode.LIST
            if (lists && baseFragmentHelper.currentChannel.value != null) baseFragmentHelper.hideOverlays()
        }
    }

    fun isChannelListShown() = mode == ScreenMode.OPEN_LIST

    fun isNumberEntryShown() = mode == ScreenMode.NUMBER_ENTRY

    /** Selects row [target] when [move], else row [wrapTarget] when [wrap]. */
    fun moveSelection(move: Boolean, target: Int, wrap: Boolean, wrapTarget: Int) {
        val position = when {
            move -> target
            wrap -> wrapTarget
            else -> return
        }
        baseFragmentHelper.adapter.setSelectedPosition(position, true)
        binding.channelsList.scrollToPosition(position)
    }

    /**
     * Up or down while the channel list does not show: over the playing channel alone, the list
     * opens on the row next to the playing one (the row [edge] goes on to [wrapTarget]); in the
     * other panels the key goes on to the activity.
     */
    fun handleVerticalKey(activity: Activity, event: KeyEvent, wrapTarget: Int, edge: Int): Boolean {
        if (mode != ScreenMode.FULL_SCREEN) return forward(activity, event)
        val adapter = baseFragmentHelper.adapter
        val playing = adapter.currentList.indexOf(baseFragmentHelper.currentChannel.value)
        val step = if (wrapTarget < edge) 1 else -1
        baseFragmentHelper.setScreenMode(ScreenMode.OPEN_LIST)
        if (playing < 0) moveSelection(true, 0, false, 0)
        else moveSelection(playing != edge, playing + step, playing == edge, wrapTarget)
        return true
    }

    /**
     * Left and right move between the side menu (left) and the list panel; over the playing
     * channel alone they open the channel list. Elsewhere the key goes on to the activity.
     */
    fun handleHorizontalKey(direction: Int, activity: Activity, event: KeyEvent): Boolean {
        when {
            mode == ScreenMode.FULL_SCREEN -> baseFragmentHelper.setScreenMode(ScreenMode.OPEN_LIST)
            (mode == ScreenMode.OPEN_LIST || mode == ScreenMode.LIST) && direction < 0 -> baseFragmentHelper.openMenu()
            mode == ScreenMode.MENU && direction > 0 -> baseFragmentHelper.closeMenu()
            else -> return forward(activity, event)
        }
        return true
    }

    /**
     * A channel key while a list or the number entry shows: the entry ends and the channel
     * changes; in the channel list the selection moves by a page ([PAGE] rows).
     */
    fun handleChannelKey(activity: Activity, event: KeyEvent): Boolean {
        val up = event.keyCode == KeyEvent.KEYCODE_CHANNEL_UP || event.keyCode == KeyEvent.KEYCODE_PAGE_UP
        when {
            isNumberEntryShown() -> {
                skipHelper.hide()
                if (up) baseFragmentHelper.channelUp() else baseFragmentHelper.channelDown()
            }
            isChannelListShown() -> {
                val adapter = baseFragmentHelper.adapter
                val last = adapter.itemCount - 1
                if (last < 0) return true
                val target = (adapter.selectedPosition + if (up) PAGE else -PAGE).coerceIn(0, last)
                moveSelection(true, target, false, 0)
            }
            else -> return forward(activity, event)
        }
        return true
    }

    /** Enter on the channel list plays the selected row. */
    fun confirmSelection() {
        val adapter = baseFragmentHelper.adapter
        adapter.currentList.getOrNull(adapter.selectedPosition)?.let { adapter.listener.onChannelPlay(it, false) }
    }

    /** Hands the key back to the activity, as the screen does with keys it does not use. */
    private fun forward(activity: Activity, event: KeyEvent): Boolean {
        DispatchState.isDispatching = true
        activity.dispatchKeyEvent(event)
        DispatchState.isDispatching = false
        return false
    }

    companion object {
        const val HIDE_AFTER = 10_000L
        const val PAGE = 10
    }
}
