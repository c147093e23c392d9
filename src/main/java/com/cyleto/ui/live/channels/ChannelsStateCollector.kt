/*
 * Turns each ChannelsUiState emitted to the channels screen into UI work on ChannelsFragment. An
 * Error shows an alert, and the "refresh" message also triggers a login refresh. A Success filters
 * the channels by category, updates the type list and header labels, then builds list, menu, type
 * and search helpers over the fragment's controller. Because new helpers are built on each
 * Success, a repeated Success sets them up again. Loading and Initial states change nothing.
 */
package com.cyleto.ui.live.channels

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.onlinetv.publictv.R
import fb.ChannelListHelper
import fb.MenuHelper
import fb.SearchHelper
import fb.TypeListHelper
import gb.MenuAction
import gb.MenuItem
import hb.TypeAdapter
import k9.Channel
import kotlinx.coroutines.flow.FlowCollector
import event.Event as MainAction
import uistate.ChannelsUiState
import xa.Alerts

class ChannelsStateCollector(
    private val fragment: ChannelsFragment,
    private val categoryId: Int,
    private val typeAdapter: TypeAdapter,
    private val language: String
): FlowCollector<ChannelsUiState> {
  /**
   * Runs on the fragment's view coroutine, so fragment.binding and requireActivity() are reached
   * from here.
   */
  override suspend fun emit(value: ChannelsUiState) {
      when(value){
          is ChannelsUiState.Error -> {
                  var message = value.message
                  // Only this exact message triggers MainAction.RefreshLogin; the user then sees
                  // the refreshing text in place of it.
                  if (message == "refresh") {
                      fragment.mainViewModel.onAction(MainAction.RefreshLogin)
                      message = "Refreshing your Session..."
                  }
                  Alerts.showMessage(
                      fragment.requireActivity(),
                      message,
                      0,
                      android.R.color.white,
                      android.R.color.black
                  ) {
                      fragment.requireActivity()
                  }
          }
          is ChannelsUiState.Success -> {
              // The cast is unchecked: a list holding anything but Channel fails later, when an
              // element is read as a Channel.
              @Suppress("UNCHECKED_CAST")
              var channels = value.data as List<Channel>
              // -1 means no category filter. For example, with categoryId 3 only channels whose
              // categoryId is 3 are kept, and the count label shows that filtered size.
              if (categoryId != -1) {
                  channels =
                      channels.filter { it.categoryId == categoryId }
              }
              // The container is only ever shown here, never hidden, so an empty later result
              // leaves a previously shown container visible.
              if (channels.isNotEmpty()) {
                  fragment.binding.channelsAndMenuContainerGroup.visibility =
                      View.VISIBLE
              }
              // Types are computed from the filtered list, so they cover only the current
              // category.
              typeAdapter.types = fragment.channelsViewModel.getTypes(channels)
              with(fragment.binding) {
                  categoryLanguage.text =
                      fragment.resources.getString(R.string.language, language)
                  channelsCount.text =
                      fragment.resources.getString(R.string.chPlaceHolder, channels.size)
              }
              // Each helper gets the same filtered channels, so list, menu, type and search all
              // work on one set.
              ChannelListHelper(
                  fragment.baseFragmentHelper,
                  channels,
                  fragment.channelsViewModel,
                  fragment.lifecycleScope,
                  fragment.keyLoginPrefs
              ).setup()
              // The menu order follows this list: search, type, add to favourites, favourite list,
              // time shift, next, previous and stats.
              val menuItems = listOf(
                  MenuItem(MenuAction.Search, R.string.search, R.drawable.ic_search),
                  MenuItem(MenuAction.Type, R.string.type, R.drawable.ic_type),
                  MenuItem(MenuAction.AddToFavorite, R.string.addToFavorite, R.drawable.ic_favorite_filled),
                  MenuItem(MenuAction.FavoriteList, R.string.fav_list, R.drawable.ic_fav_list),
                  MenuItem(MenuAction.TimeShift, R.string.timeShift, R.drawable.ic_timeshift),
                  MenuItem(MenuAction.Next, R.string.next, R.drawable.ic_next),
                  MenuItem(MenuAction.Prev, R.string.previous, R.drawable.ic_previous),
                  MenuItem(MenuAction.ShowStats, R.string.stats, R.drawable.ic_stats)
              )
              // Built after ChannelListHelper, with the same controller, view model, scope and
              // prefs.
              MenuHelper(
                  fragment.baseFragmentHelper,
                  fragment.channelsViewModel,
                  fragment.lifecycleScope,
                  fragment.keyLoginPrefs
              ).setup(channels, menuItems)
              // The type and search helpers take only the controller and view model, not the scope
              // or prefs.
              TypeListHelper(fragment.baseFragmentHelper, fragment.channelsViewModel)
                  .setup(channels)
              SearchHelper(fragment.baseFragmentHelper, fragment.channelsViewModel)
                  .setup(channels)
          }
          is ChannelsUiState.Loading -> {}
          is ChannelsUiState.Initial -> {}
      }
  }
}
