package allvod

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseFragment
import com.cyleto.domain.model.vod.VodItem
import dagger.hilt.android.EntryPointAccessors
import datastore.DataStore
import di.VodEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import serieslist.SeriesListViewModel

/** The all-series grid's argument: the category's address, under the key AllSeriesFragmentAction writes. */
class SeriesListArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SeriesListArgs(bundle.getString("categoryLink")!!)
    }
}

/**
 * A category's series as a grid: loadInitialData asks the view model (a SeriesListViewModel) for
 * them, each list it loads goes to onItemsLoaded, and the grid shows the shared DataStore's items.
 */
abstract class BaseVodListFragment<VM : ViewModel, VB : ViewBinding> : BaseFragment<VB, VM>() {
    abstract val viewModel: VM

    abstract fun loadInitialData()

    abstract fun onItemsLoaded(items: List<VodItem>)

    abstract fun onItemClick(vod: VodItem)

    val dataStore: DataStore by lazy {
        EntryPointAccessors.fromApplication(requireContext(), VodEntryPoint::class.java).dataStore()
    }

    override fun setup() {
        val adapter = vodGrid(binding.root, ::onItemClick)
        viewLifecycleOwner.lifecycleScope.launch { dataStore.vodItems.collect { adapter.submitList(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            (viewModel as SeriesListViewModel).items.filterNotNull().collect { onItemsLoaded(it) }
        }
        loadInitialData()
    }
}
