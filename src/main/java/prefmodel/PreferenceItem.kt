package prefmodel

import androidx.annotation.StringRes

/** A settings row: its key, its title and what it does. */
data class PreferenceItem(val key: String, @StringRes val title: Int, val action: ActionType)
