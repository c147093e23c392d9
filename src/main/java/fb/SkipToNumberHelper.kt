package fb

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.Channel
import screen.ScreenMode

/**
 * Number entry on the channels screen: digits typed on the remote make a channel number (its
 * position in the list, from 1); the overlay shows it with the channel's name, and the channel
 * plays once no digit came for three seconds (NumberEntryCoroutine), or at once on Enter.
 */
class SkipToNumberHelper(val controller: ChannelsController, val scope: CoroutineScope) {
    /** The overlay's views. */
    val binding get() = controller.binding.numberEntry

    var channelIndex = -1
    var selectedChannel: Channel? = null
    var progressJob: Job? = null
    private var entryJob: Job? = null
    private var modeBefore = ScreenMode.OPEN_LIST

    /** The channel the typed number names, under the name the Enter key reads. */
    val foundChannel: Channel?
        get() = selectedChannel

    val baseFragmentHelper: ChannelsController
        get() = controller

    /** Adds [digit] to the number; the wait for the next digit starts again. */
    fun onNumberEntry(digit: String) {
        if (!binding.root.isVisible) {
            modeBefore = controller.screenMode.value
            binding.root.isVisible = true
            controller.setScreenMode(ScreenMode.NUMBER_ENTRY)
        }
        entryJob?.cancel()
        entryJob = scope.launch { NumberEntryCoroutine(digit) }
    }

    /**
     * Ends the entry: the overlay goes, the number starts anew and the screen shows what it showed
     * before. The found channel stays, for the one who ends the entry to play it.
     */
    fun dismiss() {
        binding.root.isVisible = false
        currentNumber.clear()
        progressJob?.cancel()
        entryJob?.cancel()
        if (controller.screenMode.value == ScreenMode.NUMBER_ENTRY) controller.setScreenMode(modeBefore)
    }

    fun hide() = dismiss()

    companion object {
        /** The digits typed so far. */
        val currentNumber = StringBuilder()
    }
}
