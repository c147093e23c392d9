package fb

import androidx.core.widget.doAfterTextChanged
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import model.Channel
import screen.ScreenMode

/** The channel search: the typed text keeps the channels whose name contains it, in the second list. */
class SearchHelper(private val controller: ChannelsController, @Suppress("UNUSED_PARAMETER") viewModel: ChannelsViewModel) {
    fun setup(channels: List<Channel>) {
        controller.binding.searchInput.doAfterTextChanged { text ->
            val query = text.toString().trim()
            controller.listController.submitChannels(channels.filter { it.name.contains(query, ignoreCase = true) })
        }
    }

    /** Opens the search: the field, and the matches below it. */
    fun show() {
        controller.listController.submitChannels(emptyList())
        controller.binding.searchInput.text = null
        controller.showInPanel(controller.binding.searchInput, controller.binding.favoriteList)
        controller.setScreenMode(ScreenMode.LIST)
        controller.binding.searchInput.requestFocus()
    }
}
