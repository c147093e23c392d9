package vod

import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodMapper
import com.cyleto.domain.model.vod.VodType
import com.cyleto.domain.model.vod.movie.Vod

/** Listed movies as the grids show them. */
fun toVodItems(items: List<Vod>): List<VodItem> = items.map(VodMapper::toVodItem)

/** A new list of [items]: a ListAdapter sees a change only in a new list. */
fun toListItems(items: List<VodItem>): List<VodItem> = items.toList()

object VodDefaults {
    /** No item: what a page state holds before anything is selected or focused. */
    @JvmField
    val EMPTY = VodItem("", false, "", "", "", "", null, "", "", VodType.All(""))
}
