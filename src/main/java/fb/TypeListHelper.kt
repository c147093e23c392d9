package fb

import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import model.Channel
import screen.ScreenMode

/** The type list: a picked type shows the channels of that type in the second list. */
class TypeListHelper(private val controller: ChannelsController, private val viewModel: ChannelsViewModel) {
    fun setup(channels: List<Channel>) {
        controller.typeAdapter.types = viewModel.getTypes(channels)
        controller.typeAdapter.onTypeClick = { type ->
            controller.listController.submitChannels(channels.filter { it.type == type })
            controller.showInPanel(controller.binding.favoriteList)
            controller.setScreenMode(ScreenMode.LIST)
            controller.binding.favoriteList.requestFocus()
        }
    }

    /** Opens the type list. */
    fun show() {
        controller.showInPanel(controller.binding.typeList)
        controller.setScreenMode(ScreenMode.LIST)
        controller.binding.typeList.requestFocus()
    }
}
