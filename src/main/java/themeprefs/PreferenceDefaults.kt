package themeprefs

import com.onlinetv.publictv.R
import prefmodel.ActionType
import prefmodel.PreferenceItem

/** The Themes settings as they start: the dynamic theme off. */
object PreferenceDefaults {
    val preferences = listOf(
        PreferenceItem("dynamic_theme_action", R.string.dynamic_theme, ActionType.WithSwitch(false))
    )
}
