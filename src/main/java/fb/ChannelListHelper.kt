package fb

import a9.PrefsLive
import androidx.lifecycle.LifecycleCoroutineScope
import app.ui.channels.ChannelsAdapter
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import model.Channel

/**
 * Puts the category's [channels] in the channel list and answers its rows (and those of the second
 * list): a row plays its channel; the selected row again leaves the channel alone on screen (and
 * plays it first if it did not play); a long press sends the favourite change to the server.
 * [scope] and [prefs] are the screen's; nothing here needs them.
 */
class ChannelListHelper(
    private val controller: ChannelsController,
    private val channels: List<Channel>,
    private val viewModel: ChannelsViewModel,
    @Suppress("UNUSED_PARAMETER") scope: LifecycleCoroutineScope,
    @Suppress("UNUSED_PARAMETER") prefs: PrefsLive
) : ChannelsAdapter.ChannelListener {

    fun setup() {
        controller.adapter.listener = this
        controller.favAdapter.listener = this
        controller.adapter.submitChannels(channels)
        controller.refreshRows()
        val playing = channels.indexOf(controller.currentChannel.value)
        controller.adapter.setSelectedPosition(if (playing >= 0) playing else 0, true)
    }

    override fun onChannelPlay(channel: Channel, replay: Boolean) = controller.play(channel, replay)

    override fun onChannelSelected(channel: Channel) {
        if (controller.currentChannel.value != channel) controller.play(channel, false)
        controller.hideOverlays()
    }

    override fun onFavoriteChanged(channel: Channel) {
        if (channel.isFavorite) viewModel.addChannelToFavorite(channel) else viewModel.deleteChannelFromFavorite(channel)
    }
}
