/*
 * A navigation action to the channels screen, carrying four values that the destination reads back
 * by the same string keys.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.onlinetv.publictv.R

/** Opens the channels screen; the bundle carries ChannelsFragmentArgs' keys. */
data class ChannelsDirections(
    val categoryName: String,
    val channelsUrl: String,
    val subCategoryId: Int = -1,
    val isFromDeepLink: Boolean = false
) : NavDirections {
    override val actionId: Int
        get() = R.id.channelsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("categoryName", categoryName)
            putString("channelsUrl", channelsUrl)
            putInt("subCategoryId", subCategoryId)
            putBoolean("isFromDeepLink", isFromDeepLink)
        }
}
