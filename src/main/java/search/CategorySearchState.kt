package search

import model.Category

/** The category search: every category, the ones matching the typed query, and the query. */
data class CategorySearchState(
    val items: List<Category> = emptyList(),
    val filteredCategories: List<Category> = emptyList(),
    val query: String = ""
) {
    /** The default-argument form the Java view model calls; a null value takes its default. */
    constructor(items: List<Category>?, filteredCategories: List<Category>?, query: String?, mask: Int, marker: Any?) :
        this(items.orEmpty(), filteredCategories.orEmpty(), query.orEmpty())
}
