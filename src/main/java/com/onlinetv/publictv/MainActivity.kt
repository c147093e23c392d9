package com.onlinetv.publictv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.navigation.NavigationHelper
import app.ui.base.FragmentHost
import com.cyleto.domain.model.vod.movie.Movie
import com.cyleto.domain.model.vod.series.Series
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.cyleto.zinatv.worker.MediaSynchronizer
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainBinding
import dispatch.DispatchState
import event.Event
import input.KeyEventHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.MainNavDirections
import navigation.MoviePlayerNavAction
import navevents.NavigationEvent
import navviewmodel.NavigationViewModel
import state.Status

/**
 * The one activity: the navigation rail beside the screens' NavHost. Remote keys go to the current
 * screen first.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    lateinit var binding: MainBinding
    private val navigationViewModel: NavigationViewModel by viewModels()
    lateinit var navigationHelper: NavigationHelper
    private val mainViewModel: MainViewModel by viewModels()

    @Inject
    lateinit var mediaSynchronizer: MediaSynchronizer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        // Rail clicks navigate with launchSingleTop, so choosing the screen already on top does
        // not stack a second copy of it.
        navigationHelper = NavigationHelper(binding, navigationViewModel, lifecycleScope) { destinationId ->
            navController.navigate(destinationId, null, NavOptions.Builder().setLaunchSingleTop(true).build())
        }
        // Reports every destination change, including back presses and links, so the rail's
        // selection follows navigation from any source.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navigationViewModel.onEvent(NavigationEvent.DestinationChanged(destination.id))
        }
        // Each successful login refreshes the TV home screen's rows.
        lifecycleScope.launch {
            // The map, distinctUntilChanged and filter steps fire only on a change from false to
            // true. For example, the statuses Loading, Success, Success give false, true, true,
            // which leads to one sync. A later Error followed by Success syncs again.
            mainViewModel.uiState.map { it.status is Status.Success }.distinctUntilChanged().filter { it }
                .collect { mediaSynchronizer.sync() }
        }
        // An activation saves a new code and key: log in again with them, once per activation.
        lifecycleScope.launch {
            mainViewModel.uiState.filter { it.isLoading && it.isSaving }.collect {
                // Both flags are cleared before Refresh, so the state no longer passes the filter
                // above, and one activation leads to one Refresh.
                mainViewModel.handleEvent(Event.SetLoading(false))
                mainViewModel.handleEvent(Event.SetSaving(false))
                mainViewModel.handleEvent(Event.Refresh())
            }
        }
        // Only the link in the launching intent is read here; intents that reach the running
        // activity are handled in onNewIntent.
        intent?.data?.let { open(it, navController) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Uses the same link handling as onCreate, looking the NavController up again from the
        // NavHost.
        val navController = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        intent.data?.let { open(it, navController) }
    }

    /**
     * A home-screen link: zina://movie/{name}/{url}/{subtitles}/true plays the movie,
     * zina://series/{id}/{favorite}/{season}/{cover}/{name}/{description}/true opens the series;
     * back then leaves the app.
     */
    private fun open(link: Uri, navController: NavController) {
        val parts = link.pathSegments
        when {
            // Other schemes, unknown hosts and links with too few segments fall through the when
            // and do nothing.
            link.scheme != "zina" -> return
            link.host == "movie" && parts.size >= 3 -> navController.navigate(
                MoviePlayerNavAction(parts[2], Movie("", parts[0], parts[1], parts[2], "", false, "", null, ""), true, false)
            )
            // Series links need six segments: id, favorite, season, cover, name and description.
            // favorite goes through toBoolean, so any value other than "true" (in any case)
            // becomes false.
            link.host == "series" && parts.size >= 6 -> navController.navigate(
                MainNavDirections.SeriesDetailFragmentAction(
                    Series(parts[2], parts[0], parts[1].toBoolean(), parts[3], parts[4], parts[5]), true, false
                )
            )
        }
    }

    /**
     * A key press goes to the resumed screen. A screen that hands the key back sets
     * DispatchState.isDispatching, and the key then takes the activity's usual way.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val screen = FragmentHost.current
        // Key-up events, and every event while DispatchState.isDispatching is set, skip the screen
        // and take the activity's usual path.
        if (!DispatchState.isDispatching && event.action == KeyEvent.ACTION_DOWN &&
            screen is KeyEventHandler && screen.isResumed
        ) {
            // The screen's answer is returned as it is, so a false result here does not fall
            // through to super.
            return screen.onKeyEvent(event, this)
        }
        return super.dispatchKeyEvent(event)
    }
}
