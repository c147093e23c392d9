package focus

import android.view.View

/** Runs [onFocus] when [view] takes the focus and [onBlur] when it loses it. */
fun setOnFocusActions(view: View, onFocus: () -> Unit, onBlur: () -> Unit) {
    view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus() else onBlur() }
}
