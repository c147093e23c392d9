/*
 * Shows a list of series fetched from the URL passed in the navigation arguments. The view model
 * loads that URL, the loaded items are mapped and handed to the data store, and tapping an item
 * opens the series detail screen with a Series built from that item.
 */
package com.cyleto.ui.vod.series.all

import allvod.BaseVodListFragment
import allvod.SeriesListArgs
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodMapper
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.series.Series
import com.cyleto.ui.viewmodels.vod.series.all.AllSeriesViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAllVodBinding
import navigation.MainNavDirections

@AndroidEntryPoint(BaseVodListFragment::class)
class AllSeriesFragment : Hilt_AllSeriesFragment<AllSeriesViewModel, FragmentAllVodBinding>() {

    override val viewModel by viewModels<AllSeriesViewModel>()

    val args by navArgs<SeriesListArgs>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAllVodBinding
        get() = FragmentAllVodBinding::inflate

    override fun loadInitialData() {
        val url = args.url
        // The URL comes only from SeriesListArgs, so this fragment has to be opened with those
        // arguments.
        viewModel.loadSeries(url, false)
    }

    override fun onItemsLoaded(items: List<VodItem>) {
        // The data store receives the items after they pass through VodMapper.toUi, not the raw
        // VodItem list.
        dataStore.setVodItems(VodMapper.toUi(items))
    }

    override fun onItemClick(vod: VodItem) {
        // Every item tapped here is expected to carry a VodType.Series type, whose id becomes the
        // first Series field.
        val type = vod.type as VodType.Series
        // The Series is built from the type's id followed by the item's own fields, and both
        // trailing flags are passed as false.
        val action = MainNavDirections.seriesAction(
            Series(
                type.id,
                vod.id,
                vod.isFavorite,
                vod.imageUrl,
                vod.title,
                vod.description,
                vod.genre,
                vod.releaseYear,
                vod.rating,
                vod.plot
            ),
            false,
            false
        )

        findNavController().navigate(action)
    }
}
