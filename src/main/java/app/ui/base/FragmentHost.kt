package app.ui.base

import androidx.fragment.app.Fragment

/**
 * The screen that last attached or created its view; the activity hands it the remote's keys.
 */
object FragmentHost {
    var current: Fragment? = null
}
