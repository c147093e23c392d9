/*
 * Reacts to each destination id that NavigationHelper collects from the view model. It animates
 * the root background back to the helper's starting color, shows or hides the navigation bar, and
 * selects the matching menu item. The helper is registered as MainActivityColorSwapper's listener
 * only on the movies and series screens and cleared on every other destination. All view and
 * view-model access goes through the helper, so it must be built before this collector runs.
 */
package app.navigation

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import anim.animateBackgroundColorChange
import logging.Logger as log
import colorswap.MainActivityColorSwapper
import com.onlinetv.publictv.R
import kotlinx.coroutines.flow.FlowCollector
import app.tv.AppUtils
import navevents.NavigationEvent

class NavDestinationListener(private val helper: NavigationHelper) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        log.d("destinationId: $value")
        // The cast throws unless the root background is a ColorDrawable. The animation runs only
        // when the color differs from the one captured when the helper was built.
        val currentColor = (helper.binding.rootView.background as ColorDrawable).color
        val toColor = helper.backgroundColor
        if (currentColor != toColor) {
            animateBackgroundColorChange(currentColor, toColor) { animation ->
                helper.binding.rootView.setBackgroundColor(animation.animatedValue as Int)
            }
        }
        when (value) {
            R.id.moviesFragment, R.id.seriesFragment -> {
                log.d("MainActivityColorSwapper.listener Added")
                MainActivityColorSwapper.listener = helper
                helper.enableNavFocus()
            }

            R.id.allMoviesFragment,
            R.id.allSeriesFragment,
            R.id.categorySearchFragment,
            R.id.channelsFragment,
            R.id.failureFragment,
            R.id.moviePlayerFragment,
            R.id.searchFragment,
            R.id.seriesDetailsFragment,
            R.id.seriesPlayerFragment,
            R.id.splashFragment -> {
                // The hide transition is set and played, and the list is made unfocusable with its
                // children blocked so D-pad focus cannot enter it. enableNavFocus checks
                // isFocusable, so it can later undo this.
                MainActivityColorSwapper.listener = null
                helper.binding.navLayout.setTransition(R.id.hideNavTransition)
                helper.binding.navLayout.transitionToEnd()
                helper.binding.apply {
                    navList.isFocusable = false
                    navList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            }

            else -> {
                MainActivityColorSwapper.listener = null
                helper.enableNavFocus()
            }
        }

        // This is separate from the branch above: destinations not listed here, such as the player
        // screens, leave the current selection unchanged.
        when (value) {
            R.id.moviesFragment -> helper.navigationViewModel.onEvent(NavigationEvent.SelectItem(AppUtils.moviesItem))
            R.id.seriesFragment -> helper.navigationViewModel.onEvent(NavigationEvent.SelectItem(AppUtils.seriesItem))
            R.id.zinaCategoryFragment -> helper.navigationViewModel.onEvent(NavigationEvent.SelectItem(AppUtils.liveItem))
            R.id.preferencesFragment -> helper.navigationViewModel.onEvent(NavigationEvent.SelectItem(AppUtils.settingsItem))
            R.id.accountFragment -> helper.navigationViewModel.onEvent(NavigationEvent.SelectItem(AppUtils.accountItem))
        }
    }
}
