package favorite

/** What a favourite change says to the user. */
sealed class FavoriteMessage {
    open class Text(val text: String) : FavoriteMessage()
    object None : FavoriteMessage()

    /** Text under the name the favourite requests use (detailstate.DetailsEvent). */
    class Event(text: String) : Text(text)
}

/** Whether the series is a favourite, and the last message about it (event). */
data class FavoriteState(val isFavorite: Boolean = false, val event: FavoriteMessage = FavoriteMessage.None) {
    val message get() = event
}
