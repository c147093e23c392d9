package vodprefs

import com.onlinetv.publictv.R
import prefmodel.ActionType
import prefmodel.PreferenceItem

/** The VOD settings as they start: trailers preview on, and the clear and reload actions. */
object VodPreferenceDefaults {
    val preferences = listOf(
        PreferenceItem("preview_trailer_action", R.string.preview_trailer, ActionType.WithSwitch(true)),
        PreferenceItem("clear_movies_action", R.string.clear_movies, ActionType.Action),
        PreferenceItem("clear_series_action", R.string.clear_series, ActionType.Action),
        PreferenceItem("reload_action", R.string.reload, ActionType.Action)
    )
}
