/*
 * Shows the message the splash passed under SplashFragment.MESSAGE. Retry navigates back to the
 * splash and removes this screen from the back stack.
 */
package com.cyleto.zinatv.failure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.cyleto.zinatv.splash.SplashFragment
import com.onlinetv.publictv.R
import databinding.FragmentFailureBinding

/** Shows why the login failed; retry goes back to the splash, which logs in again. */
class FailureFragment : BaseFragment<FragmentFailureBinding, MainViewModel>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFailureBinding
        get() = FragmentFailureBinding::inflate

    override fun setup() {
        binding.failureMessage.text = requireArguments().getString(SplashFragment.MESSAGE)
        binding.retryButton.requestFocus()
        binding.retryButton.setOnClickListener {
            // popUpTo failureFragment with inclusive set to true removes this screen, so pressing
            // back on the new splash does not return here.
            findNavController().navigate(
                R.id.splashFragment, null, NavOptions.Builder().setPopUpTo(R.id.failureFragment, true).build()
            )
        }
    }
}
