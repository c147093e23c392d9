package com.cyleto.zinatv.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import cache.CacheManager
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.onlinetv.publictv.R
import config.AppConfig
import databinding.FragmentSplashBinding
import event.Event
import kotlinx.coroutines.launch
import splashdialog.SplashDialog
import state.Status

/**
 * Start screen: logs in and moves on by the answer. Success opens the live categories, an error
 * the failure screen, a device that needs activation the account screen; an offered update shows
 * the splash dialog.
 */
class SplashFragment : BaseFragment<FragmentSplashBinding, MainViewModel>() {
    @JvmField
    val cacheManager: Lazy<CacheManager> = lazy { CacheManager(requireContext().applicationContext) }

    private val mainViewModel: MainViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding
        get() = FragmentSplashBinding::inflate

    override fun setup() {
        mainViewModel.handleEvent(Event.Fetch(onSuccess = {
            // A first start only registers the device (the status stays Loading): log in again
            // with the codes it got.
            if (mainViewModel.uiState.value.status == Status.Loading) mainViewModel.handleEvent(Event.Refresh())
        }, onFailure = {}))
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.uiState.collect { route(it.status) }
        }
    }

    private fun route(status: Status) {
        val navController = findNavController()
        if (navController.currentDestination?.id != R.id.splashFragment) return
        val leaveSplash = NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
        when {
            status is Status.Success -> navController.navigate(R.id.zinaCategoryFragment, null, leaveSplash)
            status is Status.Error ->
                navController.navigate(R.id.failureFragment, bundleOf(MESSAGE to status.message), leaveSplash)
            status is Status.Idle && AppConfig.needsActivation ->
                navController.navigate(R.id.accountFragment, null, leaveSplash)
            status is Status.Activation && childFragmentManager.findFragmentByTag(UPDATE) == null -> {
                val message = getString(R.string.update_available, status.lastVersion)
                SplashDialog().apply { settings = SplashDialog.Settings(message, status.lastVersion) }
                    .show(childFragmentManager, UPDATE)
            }
        }
    }

    companion object {
        const val MESSAGE = "message"
        private const val UPDATE = "update"
    }
}
