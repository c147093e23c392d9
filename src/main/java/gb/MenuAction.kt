package gb

/** What an item of the channels screen's side menu does. */
enum class MenuAction {
    Search, Type, AddToFavorite, FavoriteList, TimeShift, Next, Prev, ShowStats
}
