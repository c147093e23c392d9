/*
 * Hands each list of rail items from the flow to the rail's adapter, which diffs it against the
 * list shown.
 */
package app.navigation

import kotlinx.coroutines.flow.FlowCollector
import navadapter.NavItem
import navadapter.NavItemAdapter

/** Shows each new list of rail items. */
class NavItemListener(private val helper: NavigationHelper) : FlowCollector<List<NavItem>> {
    /**
     * navList must already hold a NavItemAdapter when values arrive, or the cast throws.
     */
    override suspend fun emit(value: List<NavItem>) {
        (helper.binding.navList.adapter as NavItemAdapter).submitList(value)
    }
}
