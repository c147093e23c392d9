package com.onlinetv.publictv

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.navigation.NavigationHelper
import app.ui.base.FragmentHost
import dagger.hilt.android.AndroidEntryPoint
import databinding.MainBinding
import dispatch.DispatchState
import input.KeyEventHandler
import navevents.NavigationEvent
import navviewmodel.NavigationViewModel

/**
 * The one activity: the navigation rail beside the screens' NavHost. Remote keys go to the current
 * screen first.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    lateinit var binding: MainBinding
    private val navigationViewModel: NavigationViewModel by viewModels()
    lateinit var navigationHelper: NavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navController = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        navigationHelper = NavigationHelper(binding, navigationViewModel, lifecycleScope) { destinationId ->
            navController.navigate(destinationId, null, NavOptions.Builder().setLaunchSingleTop(true).build())
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            navigationViewModel.onEvent(NavigationEvent.DestinationChanged(destination.id))
        }
    }

    /**
     * A key press goes to the resumed screen. A screen that hands the key back sets
     * DispatchState.isDispatching, and the key then takes the activity's usual way.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val screen = FragmentHost.current
        if (!DispatchState.isDispatching && event.action == KeyEvent.ACTION_DOWN &&
            screen is KeyEventHandler && (screen as Fragment).isResumed
        ) {
            return screen.onKeyEvent(event, this)
        }
        return super.dispatchKeyEvent(event)
    }
}
