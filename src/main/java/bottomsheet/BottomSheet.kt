/*
 * Shows one movie in a bottom sheet, built from the item that show stores before the dialog opens.
 * Play closes the sheet and then hands the item to onPlay. The favourite button sends a loading
 * event and then an add or remove event to the activity-wide MovieDetailViewModel. The sheet
 * learns the answer from that view model's state: each message is toasted, and the added or
 * removed message sets the local favourite flag and the button label.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cyleto.domain.model.vod.VodItem
import com.cyleto.ui.vod.movies.detail.MovieDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.onlinetv.publictv.R
import databinding.DialogVodDetailsBinding
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import moviedetail.MovieDetailState
import movieevents.MovieDetailEvent
import moviejobs.ADDED_MESSAGE
import moviejobs.REMOVED_MESSAGE

/** The movie sheet: shows a movie, plays it through [onPlay], and adds it to the favourites or removes it. */
class BottomSheet(private val onPlay: (VodItem) -> Unit) : BottomSheetDialogFragment() {
    /**
     * Set by show; if the view is created before show has run, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: VodItem
    /**
     * Starts from item.isFavorite and then follows the server's answers; the item itself keeps its
     * old value.
     */
    private var favorite = false
    /**
     * Shared across the activity, so its current state can belong to an earlier sheet.
     */
    private val movieViewModel: MovieDetailViewModel by activityViewModels()

    fun show(item: VodItem, fragmentManager: FragmentManager) {
        this.item = item
        show(fragmentManager, TAG)
    }

    /** show under the name the search calls. */
    fun open(item: VodItem, fragmentManager: FragmentManager) = show(item, fragmentManager)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogVodDetailsBinding.inflate(inflater, container, false)
        binding.detailsTitle.text = item.title
        // For example, genre Drama, year 2010 and rating 7.5 give "Drama · 2010 · 7.5"; a null or
        // empty part is left out.
        binding.detailsInfo.text = listOfNotNull(item.genre, item.year?.toString(), item.rating).filter { it.isNotEmpty() }.joinToString(" · ")
        binding.detailsDescription.text = item.description
        Glide.with(this).load(item.poster).into(binding.detailsPoster)
        binding.detailsPlay.setOnClickListener {
            // The sheet closes before onPlay runs, so playback does not start under the open
            // dialog.
            dismiss()
            onPlay(item)
        }
        binding.detailsPlay.requestFocus()
        favorite = item.isFavorite
        // Reads the flag when it is called, so each call shows the current state.
        fun showFavorite() = binding.detailsFavorite.setText(if (favorite) R.string.remove_from_favorite else R.string.add_to_favorite)
        showFavorite()
        binding.detailsFavorite.setOnClickListener {
            // SetLoading clears the last message, so the answer shows even when it repeats.
            movieViewModel.onEvent(MovieDetailEvent.SetLoading(true))
            // The event depends on the local flag: when favorite is true, the button removes the
            // movie.
            movieViewModel.onEvent(if (favorite) MovieDetailEvent.RemoveFavorite(item.id) else MovieDetailEvent.AddFavorite(item.id))
        }
        // The first state is an earlier sheet's.
        lifecycleScope.launch {
            movieViewModel.uiStateFlow.drop(1).collect { state ->
                val message = (state as MovieDetailState).message ?: return@collect
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                // Any other message, such as an error, is toasted but leaves the flag unchanged.
                favorite = when (message) {
                    ADDED_MESSAGE -> true
                    REMOVED_MESSAGE -> false
                    else -> favorite
                }
                showFavorite()
            }
        }
        return binding.root
    }

    companion object {
        const val TAG = "movieSheet"
    }
}
