package action

import com.cyleto.domain.model.vod.VodItem
import com.cyleto.domain.model.vod.VodPackage
import state.GridPosition

/** What a VOD rows screen asks of its CategoryViewModel2; each action sets one page state field. */
sealed class CategoryAction {
    open class SetItems(@JvmField val items: List<VodPackage>) : CategoryAction()
    open class SelectItem(@JvmField val item: VodItem) : CategoryAction()
    class FocusItem(@JvmField val item: VodItem) : CategoryAction()
    open class SelectIndex(@JvmField val index: Int) : CategoryAction()
    class SetPosition(@JvmField val position: GridPosition) : CategoryAction()
    object Reset : CategoryAction()

    /** The same actions under the names the movie screen sends. */
    class LoadPackages(items: List<VodPackage>) : SetItems(items)
    class Select(item: VodItem) : SelectItem(item)
    class Position(position: Int) : SelectIndex(position)

    /** SelectIndex under the name the series screen sends. */
    class SetSelectedIndex(index: Int) : SelectIndex(index)
}
