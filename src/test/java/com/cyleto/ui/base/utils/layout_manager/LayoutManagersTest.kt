/*
 * Checks when the two custom layout managers ask the RecyclerView to scroll on a focus change.
 * smoothScrollToPosition is overridden to record positions instead of scrolling. bind lays out a
 * 300 by 400 list of twelve focusable views at least 10 pixels high, so real children exist to
 * pass as focused views.
 */
package com.cyleto.ui.base.utils.layout_manager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutManagersTest {
    private val scrolls = mutableListOf<Int>()
    /**
     * The override never calls super, so scrolls records every requested position and nothing
     * moves, which keeps the laid-out children in place between focus calls.
     */
    private val list = object : RecyclerView(RuntimeEnvironment.getApplication()) {
        override fun smoothScrollToPosition(position: Int) {
            scrolls += position
        }
    }

    private fun bind(manager: RecyclerView.LayoutManager): List<View> {
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 12
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { isFocusable = true; minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 400)
        // Only children laid out in the 400-pixel height are returned, so an index used below must
        // be below childCount.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun gridScrollsWhenFocusMovesExactlyOneRow() {
        val cells = bind(GridCategoryLayoutManager(list.context))
        val manager = list.layoutManager!!
        // From 0: 1 is the same row, 4 is one row down (3 columns), 5 is not a whole row away.
        listOf(1, 4, 5, 2).forEach { manager.onRequestChildFocus(list, RecyclerView.State(), cells[it], cells[it]) }
        // Each request is measured from the previous focus: 4 after 1 and 2 after 5 are three
        // apart, a whole row in either direction, while 1 after 0 and 5 after 4 are not.
        assertEquals(listOf(4, 2), scrolls)
    }

    @Test
    fun linearScrollsToEveryFocusedRow() {
        val rows = bind(CustomLinearLayoutManager())
        // Only the call with a non-null focused view scrolls; the one passing null records
        // nothing, so scrolls holds just 3.
        list.layoutManager!!.onRequestChildFocus(list, RecyclerView.State(), rows[3], rows[3])
        list.layoutManager!!.onRequestChildFocus(list, RecyclerView.State(), rows[1], null)
        assertEquals(listOf(3), scrolls)
    }
}
