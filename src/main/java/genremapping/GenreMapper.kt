package genremapping

object GenreMapper {
    /** A movie's category: its first genre, e.g. "Drama, Comedy" gives "drama". */
    fun toCategoryId(genres: String) = genres.substringBefore(',').trim().lowercase()
}
