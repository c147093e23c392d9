package vodsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.ui.viewmodels.main.MainViewModel
import databinding.FragmentVodSearchBinding
import keyboard.FiltersState
import kotlinx.coroutines.launch
import vod.VodAdapter

/** The search's argument: the search address, under the key SearchFragmentAction writes. */
class FragmentArgs(val categoryId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FragmentArgs(bundle.getString("searchUrl")!!)
    }
}

/**
 * A search screen: the on-screen keyboard (with the login answer's language and genre filters)
 * and the results beside it. Each keyboard change goes to filtersChangeHandler, a result click to
 * itemClickHandler; the retry button (shown with an error) to retryHandler.
 */
abstract class BaseFragment<VM : ViewModel> : app.ui.base.BaseFragment<FragmentVodSearchBinding, VM>() {
    abstract val mainViewModel: MainViewModel
    abstract var glide: RequestManager
    abstract val filtersChangeHandler: (FiltersState) -> Unit
    abstract val itemClickHandler: (VodItem) -> Unit
    abstract val retryHandler: () -> Unit

    /** Runs on every resume. */
    abstract fun onResumeFragment()

    /** Shows the results in itemsAdapter while the screen shows. */
    abstract suspend fun observeItems()

    lateinit var itemsAdapter: VodAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVodSearchBinding =
        FragmentVodSearchBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glide = Glide.with(this)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = onResumeFragment()
        })
    }

    override fun setup() {
        itemsAdapter = VodAdapter(glide) { itemClickHandler(it) }
        val content = mainViewModel.uiState.value.content
        binding.searchKeyboard.setup(
            itemsAdapter, GridLayoutManager(requireContext(), 4), false,
            content.languageFilters.orEmpty(), content.genreFilters.orEmpty(), filtersChangeHandler
        )
        binding.vodRetryButton.setOnClickListener {
            binding.vodErrorText.visibility = View.GONE
            binding.vodRetryButton.visibility = View.GONE
            retryHandler()
        }
        viewLifecycleOwner.lifecycleScope.launch { observeItems() }
    }
}
