package vodlist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import category.CategoryViewModel2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.ui.base.trailer_player.TrailerPlayerLifecycleObserver
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.onlinetv.publictv.R
import dagger.hilt.android.EntryPointAccessors
import datastore.DataStore
import datastore.SettingsDataStore
import di.VodEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import vod.VodDefaults

/** Plays and stops the rows' preview. */
class PlaybackController(private val trailer: TrailerPlayerLifecycleObserver) {
    fun play(url: String) = trailer.playerHolder.player.run {
        setMediaItem(MediaItem.fromUri(url))
        prepare()
        playWhenReady = true
    }

    fun stopPlayback() = trailer.playerHolder.player.stop()
}

/** The screen's preview player, made when first asked for. */
class PlayerHost(val playbackController: dagger.Lazy<PlaybackController>)

/**
 * The series screen: the rows and continue watching of VodRowsFragment under the series names. A
 * card click goes to itemClickHandler, a long press to itemLongClickHandler; the header's buttons
 * to moreClickHandler and categoryClickHandler. A preview plays in place (previewPlayer) until
 * another card takes the focus.
 */
abstract class BaseListFragment<VB : ViewBinding, VM : CategoryViewModel2> : VodRowsFragment<VB, VM>() {
    abstract val viewModel: VM
    abstract val mainViewModel: MainViewModel
    abstract var glide: RequestManager
    abstract var dataStore: DataStore
    abstract val itemClickHandler: (VodItem) -> Unit
    abstract val itemLongClickHandler: (VodItem, Int) -> Unit
    abstract val moreClickHandler: () -> Unit
    abstract val categoryClickHandler: () -> Unit

    abstract suspend fun collectCwList()

    abstract fun loadContent()

    /** Follows the card a preview plays for. */
    var collectJob: Job? = null
    private lateinit var host: PlayerHost
    private lateinit var settings: SettingsDataStore

    override val rowsViewModel get() = viewModel
    override val rowsGlide get() = glide
    override val onCardLongClick get() = itemLongClickHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glide = Glide.with(this)
        val entryPoint = EntryPointAccessors.fromApplication(requireContext(), VodEntryPoint::class.java)
        dataStore = entryPoint.dataStore()
        settings = entryPoint.settings()
    }

    override fun setup() {
        super.setup()
        val preview = binding.root.findViewById<PlayerView>(R.id.previewPlayer)
        val trailer = TrailerPlayerLifecycleObserver(viewLifecycleOwner.lifecycle, requireContext(), {
            preview.visibility = View.VISIBLE
        }, {
            preview.visibility = View.GONE
        })
        preview.player = trailer.playerHolder.player
        host = PlayerHost { PlaybackController(trailer) }
        binding.root.findViewById<View>(R.id.moreButton).setOnClickListener { moreClickHandler() }
        binding.root.findViewById<View>(R.id.categoryButton).setOnClickListener { categoryClickHandler() }
    }

    fun playerHost() = host

    /**
     * Plays [vod]'s preview unless Settings' "Preview trailers" is off (on while never set); it stops
     * when another card takes the focus.
     */
    fun startPlayback(vod: VodItem) {
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            if (settings.getPreviewTrailer() == false) return@launch
            host.playbackController.get().play(vod.trailer)
            viewModel.pageState.first { it.focusedItem != vod && it.focusedItem != VodDefaults.EMPTY }
            host.playbackController.get().stopPlayback()
        }
    }

    override fun onCardClick(item: VodItem, row: Int) = itemClickHandler(item)

    override fun onCwClick(item: VodItem) = itemClickHandler(item)

    override fun load() = loadContent()

    override suspend fun collectCw() = collectCwList()

    fun showItems(items: List<VodItem>) = showCw(items)

    fun showEmpty() = hideCw()
}
