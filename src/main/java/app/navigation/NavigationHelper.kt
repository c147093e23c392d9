/*
 * Sets up the main screen's navigation list and reacts to it. It sets the adapter and starts two
 * coroutines in the given scope that collect nav items and destination ids. Selecting an item
 * forwards its destinationId to onNavItemClick. A focus change is reported to the view model, then
 * the bar expands or collapses based on isNavFocused. The binding, the view model and
 * backgroundColor are read by NavItemListener and NavDestinationListener through this object.
 */
package app.navigation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import anim.animateBackgroundColorChange
import colorswap.ColorSwapListener
import com.onlinetv.publictv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.MainBinding
import navadapter.NavItemAdapter
import navevents.NavigationEvent
import navviewmodel.NavigationViewModel

class NavigationHelper(
    val binding: MainBinding,
    val navigationViewModel: NavigationViewModel,
    private val scope: CoroutineScope,
    onNavItemClick: (Int) -> Unit
) : ColorSwapListener {

    private var navigationJob: Job? = null

    /**
     * This is read once at construction, and NavDestinationListener animates back to it. The root
     * background must be a ColorDrawable.
     */
    val backgroundColor: Int = (binding.rootView.background as ColorDrawable).color

    private val adapter = NavItemAdapter(navigationViewModel, onNavItemSelect = { item, _ ->
        onNavItemClick(item.destinationId)
    }, onNavItemFocus = {
        navigationViewModel.onEvent(NavigationEvent.FocusChanged(it))
        navigationJob?.cancel()
        navigationJob = scope.launch {
            // The earlier job was cancelled, so rapid focus moves within 5 ms apply only the last
            // one's expand or collapse.
            delay(5)
            if (navigationViewModel.isNavFocused.value) binding.navLayout.transitionToEnd()
            else binding.navLayout.transitionToStart()
        }
    })

    init {
        binding.navList.setAdapter(adapter)
        scope.launch { collectNavItems() }
        scope.launch { collectDestinations() }
    }

    private suspend fun collectDestinations() {
        val listener = NavDestinationListener(this)
        navigationViewModel.destinationId.collect(listener)
    }

    private suspend fun collectNavItems() {
        val listener = NavItemListener(this)
        navigationViewModel.navItems.collect(listener)
    }

    override fun animateNavColor(fromColor: Int) {
        // Blend the given color with black: 65% black, 35% the given color
        val alpha = Color.alpha(fromColor) * 0.35f + Color.alpha(Color.BLACK) * 0.65f
        val red = Color.red(fromColor) * 0.35f + Color.red(Color.BLACK) * 0.65f
        val green = Color.green(fromColor) * 0.35f + Color.green(Color.BLACK) * 0.65f
        val blue = Color.blue(fromColor) * 0.35f + Color.blue(Color.BLACK) * 0.65f
        val toColor: Int = Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
        val currentColor = (binding.rootView.background as ColorDrawable).color

        animateBackgroundColorChange(currentColor, toColor) { animation ->
            binding.rootView.setBackgroundColor(animation.animatedValue as Int)
        }
    }


    fun enableNavFocus() {
        // On repeated calls, such as moving between movies and series, nothing happens once focus
        // is on. Otherwise it collapses first, then restores the show transition and focusability.
        if (!binding.navList.isFocusable) {
            binding.navLayout.transitionToStart()
            binding.navLayout.setTransition(R.id.showNavTransition)
            binding.apply {
                navList.isFocusable = true
                navList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
        }
    }
}
