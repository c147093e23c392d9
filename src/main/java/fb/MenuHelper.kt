/*
 * Wires up a channel screen's side menu. setup hands the items to the owner's menu adapter and
 * installs one click handler that maps each MenuAction to a call on the owner, on the view model
 * or on a newly built helper. The favourite-list action uses applyListMode to choose which list
 * view is shown and which list mode the owner gets. A decryption object is created in the
 * background at construction and stays null until that launch finishes.
 */
package fb

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.cyleto.common.security.decryption.AESDecryption
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import keyloader.createDecryption
import keysource.Source
import kotlinx.coroutines.launch
import listmode.ChannelListMode
import gb.MenuAction
import gb.MenuItem
import model.Channel

class MenuHelper(
    private val owner: ChannelsController,
    private val viewModel: ChannelsViewModel,
    lifecycleScope: LifecycleCoroutineScope,
    private val source: Source
) {
    private var decryption: AESDecryption? = null

    /**
     * This is read once at construction, so a later change to owner.listController is not seen
     * here.
     */
    private val controller = owner.listController

    init {
        lifecycleScope.launch { decryption = createDecryption(source) }
    }

    /**
     * Fills the side menu with [items] and does what a clicked item names, for the category's
     * [channels]: the search, the type list, the playing channel's favourite, the favourite list,
     * time shift, the next or previous channel, the figures in the status line.
     */
    fun setup(channels: List<Channel>, items: List<MenuItem>) {
        owner.menuAdapter.setItems(items)
        owner.menuAdapter.onItemClick = { item ->
            when (item.action) {
                MenuAction.Search -> SearchHelper(owner, viewModel).show()
                MenuAction.Type -> TypeListHelper(owner, viewModel).show()
                // The flag is flipped before the view model call, so whether the channel is added
                // or deleted follows the new value. With no current channel, nothing happens.
                MenuAction.AddToFavorite -> owner.currentChannel.value?.let { channel ->
                    channel.isFavorite = !channel.isFavorite
                    owner.refreshRows()
                    if (channel.isFavorite) viewModel.addChannelToFavorite(channel) else viewModel.deleteChannelFromFavorite(channel)
                }
                MenuAction.FavoriteList -> {
                    // The filter runs at click time over the list passed to setup, so it uses the
                    // isFavorite values those objects hold at that moment.
                    val favorites = channels.filter { it.isFavorite }
                    owner.showInPanel(owner.binding.channelsList)
                    controller.submitChannels(favorites)
                    applyListMode(favorites.isNotEmpty(), owner.binding.favoriteList, owner.binding.channelsList, ChannelListMode.LIST)
                }
                MenuAction.TimeShift -> owner.timeShift()
                MenuAction.Next -> owner.channelUp()
                MenuAction.Prev -> owner.channelDown()
                MenuAction.ShowStats -> owner.showStats()
            }
        }
    }

    fun applyListMode(
        favoriteNotEmpty: Boolean,
        favoriteList: View,
        categoryList: View,
        mode: ChannelListMode
    ) {
        if (favoriteNotEmpty) {
            favoriteList.visibility = View.VISIBLE
            categoryList.visibility = View.GONE
            owner.setListMode(mode)
        } else {
            favoriteList.visibility = View.GONE
            owner.setListMode(ChannelListMode.OPEN_LIST)
        }
    }
}
