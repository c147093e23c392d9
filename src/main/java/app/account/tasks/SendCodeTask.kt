/*
 * Sends an activation-code request for the given phone number through the fragment's main view
 * model and shows each returned state on the account screen. execute picks the endpoint and hands
 * every emitted state to applyUpdateResult on the main thread. Loading shows an updating message
 * and plays the loader transition forward. Success and Error wait half a second, reverse the
 * loader and show a result text.
 */
package app.account.tasks

import databinding.AccountBinding
import api.ApiEndpoints
import com.onlinetv.publictv.R
import com.cyleto.ui.account.AccountFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import uistate.ChannelsUiState

class SendCodeTask(private val fragment: AccountFragment, private val phoneNumber: String) {

    suspend fun execute() {
        val loginKey = fragment.keyLoginPrefs.getLoginKey()
        // With no stored key the create URL is sent a null key; otherwise the update URL gets the
        // stored key.
        if (loginKey.isNullOrEmpty()) {
            fragment.mainViewModel().sendActivateCodeRequest(ApiEndpoints.createActivateCodeUrl, phoneNumber, null).collectLatest {
                // collectLatest cancels a handler still in its 500 ms delay when a newer state
                // arrives, so only the latest state finishes.
                withContext(Dispatchers.Main) { applyUpdateResult(it) }
            }
        } else {
            fragment.mainViewModel().sendActivateCodeRequest(ApiEndpoints.updateSubsUrl, phoneNumber, loginKey).collectLatest {
                withContext(Dispatchers.Main) { applyUpdateResult(it) }
            }
        }
    }

    private suspend fun applyUpdateResult(result: ChannelsUiState) {
        val binding = fragment.binding as AccountBinding
        when (result) {
            is ChannelsUiState.Loading -> {
                binding.statusText.setText(fragment.resources.getText(R.string.updating_account))
                binding.loader.transitionToEnd()
            }

            is ChannelsUiState.Success -> {
                delay(500)
                binding.loader.transitionToStart()
                binding.statusText.setText(fragment.resources.getText(R.string.update_success))
            }

            is ChannelsUiState.Error -> {
                delay(500)
                binding.loader.transitionToStart()
                binding.statusText.setText(result.message)
            }

            else -> {}
        }
    }
}
