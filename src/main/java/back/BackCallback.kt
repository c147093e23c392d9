package back

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back on a screen opened from a deep link ([handleBack]) leaves the app: there is no screen of
 * the app behind it. Otherwise back takes its usual way.
 */
class BackCallback(handleBack: Boolean, private val fragment: Fragment) : OnBackPressedCallback(handleBack) {
    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
