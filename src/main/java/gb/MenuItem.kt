package gb

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One item of the side menu: its action, title and icon. */
data class MenuItem(val action: MenuAction, @StringRes val title: Int, @DrawableRes val icon: Int)
