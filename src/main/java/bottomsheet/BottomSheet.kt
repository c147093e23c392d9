package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.cyleto.domain.model.vod.VodItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogVodDetailsBinding

/** The movie sheet: shows a movie and plays it through [onPlay]. */
class BottomSheet(private val onPlay: (VodItem) -> Unit) : BottomSheetDialogFragment() {
    private lateinit var item: VodItem

    fun show(item: VodItem, fragmentManager: FragmentManager) {
        this.item = item
        show(fragmentManager, TAG)
    }

    /** show under the name the search calls. */
    fun open(item: VodItem, fragmentManager: FragmentManager) = show(item, fragmentManager)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogVodDetailsBinding.inflate(inflater, container, false)
        binding.detailsTitle.text = item.title
        binding.detailsInfo.text = listOfNotNull(item.genre, item.year?.toString(), item.rating).filter { it.isNotEmpty() }.joinToString(" · ")
        binding.detailsDescription.text = item.description
        Glide.with(this).load(item.poster).into(binding.detailsPoster)
        binding.detailsPlay.setOnClickListener {
            dismiss()
            onPlay(item)
        }
        binding.detailsPlay.requestFocus()
        return binding.root
    }

    companion object {
        const val TAG = "movieSheet"
    }
}
