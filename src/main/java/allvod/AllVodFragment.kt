package allvod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.cyleto.domain.model.vod.VodItem
import com.onlinetv.publictv.R
import kotlinx.coroutines.launch
import movielist.MovieListViewModel
import util.Event
import vod.VodAdapter
import vod.toVodItems

/** The all-movies grid's argument: the address of the category's movies. */
class AllVodFragmentArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AllVodFragmentArgs(bundle.getString("url")!!)
    }
}

/** The grid of a VOD list screen (layout id vodGrid); a click goes to [onClick]. */
fun vodGrid(root: View, onClick: (VodItem) -> Unit): VodAdapter {
    val adapter = VodAdapter(Glide.with(root)) { onClick(it) }
    root.findViewById<RecyclerView>(R.id.vodGrid).apply {
        layoutManager = GridLayoutManager(root.context, 5)
        this.adapter = adapter
    }
    return adapter
}

/**
 * A category's movies as a grid: loadMovies asks the view model (a MovieListViewModel) for them,
 * and each list it loads goes to showMovies.
 */
abstract class AllVodFragment<VB : ViewBinding> : Fragment() {
    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getViewModel(): ViewModel

    abstract fun loadMovies()

    abstract fun showMovies(items: List<VodItem>)

    abstract fun onMovieClicked(vod: VodItem)

    lateinit var adapter: VodAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = getBindingInflater()(inflater, container, false).root
        adapter = vodGrid(root, ::onMovieClicked)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            (getViewModel() as MovieListViewModel).state.collect {
                if (it.event is Event.Success || it.event is Event.Empty) showMovies(toVodItems(it.items))
            }
        }
        loadMovies()
    }
}
