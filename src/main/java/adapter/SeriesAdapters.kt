/*
 * Builds the series details lists from one text-row layout: a season's episodes and its season
 * numbers. Both adapters are ListAdapters, so each submitted list is diffed against the last one
 * through the callbacks below. The seasons list reads the selected season from the
 * SeriesDetailsViewModel only while binding, so a new selection shows only on rows that bind
 * again.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyleto.ui.vod.series.detail.SeriesDetailsViewModel
import com.onlinetv.publictv.R
import format.TimeFormatter
import model.Episode

class TextHolder(val text: TextView) : RecyclerView.ViewHolder(text)

/**
 * The view is inflated unattached because the RecyclerView attaches it; the cast needs
 * vod_text_item's root to be a TextView.
 */
private fun textHolder(parent: ViewGroup) =
    TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_text_item, parent, false) as TextView)

/** A season's episodes; a click plays the episode. */
class EpisodesAdapter(private val onClick: (Episode) -> Unit) : ListAdapter<Episode, TextHolder>(EpisodeDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = textHolder(parent)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val episode = getItem(position)
        // For example, number 3 and title Pilot give "3. Pilot", then two spaces and the formatted
        // duration.
        holder.text.text = "${episode.number}. ${episode.info.title}  ${TimeFormatter.format(episode.duration)}"
        holder.text.setOnClickListener { onClick(episode) }
    }

    private object EpisodeDiff : DiffUtil.ItemCallback<Episode>() {
        /**
         * Rows are matched by url, so two episodes with the same url count as one row that moved
         * or changed.
         */
        override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.url == newItem.url
        override fun areContentsTheSame(oldItem: Episode, newItem: Episode) = oldItem == newItem
    }
}

/** The season numbers; the selected season is marked, a click picks a season (its index). */
class SeasonsAdapter(private val viewModel: SeriesDetailsViewModel, private val onClick: (Int) -> Unit) :
    ListAdapter<Int, TextHolder>(SeasonDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = textHolder(parent)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.text.text = holder.text.context.getString(R.string.season_number, getItem(position))
        // seasonIndex is compared with the row position, so it is an index into this list, not a
        // season number: with seasons [1, 2, 3], index 0 marks season 1.
        holder.text.isSelected = viewModel.selection.value.seasonIndex == position
        // The position is read when the click happens, so a row that a later diff moved still
        // reports its current index.
        holder.text.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    private object SeasonDiff : DiffUtil.ItemCallback<Int>() {
        /**
         * A season number is both its identity and its content, so an unchanged number never binds
         * again and its mark does not refresh.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
}
