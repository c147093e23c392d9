package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An item of the navigation rail: its label and icon. */
data class MenuEntry(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int)
