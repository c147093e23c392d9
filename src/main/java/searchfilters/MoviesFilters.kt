package searchfilters

/** What a movie search asks for: the typed query and the language and genre ids ("" for all). */
data class MoviesFilters(val query: String = "", val language: String = "", val genre: String = "") {
    /** The filters as the search request's parameters. */
    fun toParams() = mapOf("query" to query, "language" to language, "genre" to genre)
}
