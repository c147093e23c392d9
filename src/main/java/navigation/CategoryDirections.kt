package navigation

import androidx.navigation.NavDirections

/** The category screens' way to a category's channels. */
object CategoryDirections {
    /** [subCategoryId] -1 shows every channel of the category. */
    @JvmStatic
    fun toChannels(categoryName: String, channelsUrl: String, subCategoryId: Int): NavDirections =
        ChannelsDirections(categoryName, channelsUrl, subCategoryId)

    /** The same, under the name the category search calls. */
    fun actionToCategory(categoryName: String, channelsUrl: String, subCategoryId: Int) =
        toChannels(categoryName, channelsUrl, subCategoryId)
}
