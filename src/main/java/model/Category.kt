package model

/**
 * A live category. type 1 means it has sub-categories; channelsUrl lists its channels.
 */
data class Category(
    @JvmField val id: Int,
    @JvmField val name: String,
    val slug: String,
    val channelsUrl: String,
    @JvmField val type: Int,
    val image: String? = null
) {
    val hasSubCategories: Int
        get() = type
    val title: String
        get() = name
}
