package state

import com.cyleto.domain.model.vod.VodItem
import uistate.ChannelsUiState
import vod.VodDefaults

/** A cell of the rows: the row and the column within it. */
data class GridPosition(val row: Int, val column: Int)

/**
 * What a VOD rows screen shows: the selected and the focused item, the selected row, the focused
 * cell and the load status.
 */
data class PageState(
    val selectedItem: VodItem = VodDefaults.EMPTY,
    val focusedItem: VodItem = VodDefaults.EMPTY,
    val index: Int = 0,
    val selection: GridPosition = GridPosition(0, 0),
    val pageState: ChannelsUiState = ChannelsUiState.Initial
) {
    /**
     * The defaults form for Java: a set bit of [mask] (1 selectedItem, 2 focusedItem, 4 index,
     * 8 selection, 16 status) takes that field's default; [marker] is unused.
     */
    constructor(
        selectedItem: VodItem?, focusedItem: VodItem?, index: Int, selection: GridPosition?,
        status: ChannelsUiState?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) VodDefaults.EMPTY else selectedItem!!,
        if (mask and 2 != 0) VodDefaults.EMPTY else focusedItem!!,
        if (mask and 4 != 0) 0 else index,
        if (mask and 8 != 0) GridPosition(0, 0) else selection!!,
        if (mask and 16 != 0) ChannelsUiState.Initial else status!!
    )

    /** The load status under the names the series screen uses. */
    val status get() = pageState

    fun copy(error: ChannelsUiState) = copy(pageState = error)

    companion object {
        /** copy for Java: a set bit of [mask] (bits as above) keeps that field of [state]. */
        @JvmStatic
        fun copy(
            state: PageState, selectedItem: VodItem?, focusedItem: VodItem?, index: Int, selection: GridPosition?,
            status: ChannelsUiState?, mask: Int
        ) = PageState(
            if (mask and 1 != 0) state.selectedItem else selectedItem!!,
            if (mask and 2 != 0) state.focusedItem else focusedItem!!,
            if (mask and 4 != 0) state.index else index,
            if (mask and 8 != 0) state.selection else selection!!,
            if (mask and 16 != 0) state.pageState else status!!
        )
    }
}
