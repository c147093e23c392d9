/*
 * A fragment that reads a phone number and, on the send button, runs SendCodeTask with itself and
 * that number. It exposes the activity's MainViewModel through mainViewModel() and holds the
 * injected KeyLoginPrefs.
 */
package com.cyleto.ui.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.account.tasks.SendCodeTask
import app.ui.base.BaseFragment
import com.cyleto.ui.viewmodels.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.AccountBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.KeyLoginPrefs

/** Activates the device (or updates its subscription) with a phone number. */
@AndroidEntryPoint(BaseFragment::class)
class AccountFragment : Hilt_AccountFragment<AccountBinding, MainViewModel>() {
    /**
     * Hilt sets this on attach; reading it before injection throws.
     */
    @Inject
    lateinit var keyLoginPrefs: KeyLoginPrefs

    /**
     * Shared with the activity and its other fragments, so this screen does not own its state.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    fun mainViewModel() = mainViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding
        get() = AccountBinding::inflate

    override fun setup() {
        // The number field takes focus so typing starts there.
        binding.phoneNumber.requestFocus()
        binding.sendButton.setOnClickListener {
            // Trimmed so surrounding spaces are not sent; an empty field is passed on as an empty
            // string.
            val phone = binding.phoneNumber.text.toString().trim()
            // Launched in the view's lifecycle scope, so the task is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch { SendCodeTask(this@AccountFragment, phone).execute() }
        }
    }
}
