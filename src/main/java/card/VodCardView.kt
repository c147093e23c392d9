/*
 * A focusable card that shows a VOD item's title and poster. The outer frame takes focus and
 * clicks, and the inflated layout only mirrors the frame's state.
 */
package card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.RequestManager
import com.cyleto.domain.model.vod.VodItem
import databinding.VodItemBinding

/** A card of a VOD row: the poster and the title; the card takes focus and clicks. */
class VodCardView(context: Context) : FrameLayout(context) {
    private val binding = VodItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        // The inner root stays unfocusable so that focus lands on the card, while duplicating the
        // parent's state lets its drawables show the card's focus.
        binding.root.isFocusable = false
        binding.root.isDuplicateParentStateEnabled = true
    }

    fun setOnFocusChangedListener(listener: OnFocusChangeListener) {
        onFocusChangeListener = listener
    }

    fun setOnItemClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }

    fun bind(item: VodItem, glide: RequestManager) {
        binding.vodTitle.text = item.title
        // Glide replaces the view's earlier request, so a recycled card shows the new poster and
        // not the old one.
        glide.load(item.poster).into(binding.vodPoster)
    }
}
