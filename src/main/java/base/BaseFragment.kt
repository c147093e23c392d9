package base

import androidx.viewbinding.ViewBinding
import category.CategoryViewModel2
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodMapper
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.onlinetv.publictv.R
import datastore.DataStore
import vodlist.VodRowsFragment

/**
 * The movies screen: the rows and continue watching of VodRowsFragment under the movie names. A
 * card click goes to itemPositionHandler with its row; "View all" to viewAllClickListener.
 */
abstract class BaseFragment<VB : ViewBinding, VM : CategoryViewModel2> : VodRowsFragment<VB, VM>() {
    abstract val mainMoviesViewModel: VM
    abstract val mainViewModel: MainViewModel
    abstract val dataStoreProvider: DataStore
    abstract val glideProvider: RequestManager
    abstract val viewAllClickListener: () -> Unit
    abstract val itemClickHandler: (VodItem) -> Unit
    abstract val itemPositionHandler: (VodItem, Int) -> Unit
    abstract val continueWatchingHandler: () -> Unit

    abstract fun loadMovies()

    abstract suspend fun collectCwList()

    override val rowsViewModel get() = mainMoviesViewModel
    override val rowsGlide get() = glideProvider

    override fun setup() {
        super.setup()
        binding.root.findViewById<android.view.View>(R.id.viewAllButton).setOnClickListener { viewAllClickListener() }
    }

    override fun onCardClick(item: VodItem, row: Int) = itemPositionHandler(item, row)

    override fun onCwClick(item: VodItem) = openItem(item)

    override fun load() = loadMovies()

    override suspend fun collectCw() = collectCwList()

    fun openItem(item: VodItem) = itemClickHandler(item)

    fun hideCwList() = hideCw()

    /** Shows the watched movies, each opening where it stopped. */
    fun applyCwList(list: List<Movie>) = showCw(list.map(VodMapper::toCwItem))
}
