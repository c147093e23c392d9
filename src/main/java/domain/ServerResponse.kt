/*
 * Carries the server's login or activation answer. Each of the 23 values is nullable and defaults
 * to null, so a caller may set any subset of them. The one-letter getters hold no state of their
 * own and only read back the named values.
 */
package domain

import filter.KeyboardFilter
import model.Category
import model.SubCategory
import movie.MovieResponse
import series.SeriesResponse

/**
 * The login or activation answer. a to w name the same 23 values in constructor order, as the
 * main view model reads them.
 */
data class ServerResponse(
    val message: String? = null,
    val userCode: String? = null,
    val keyLogin: String? = null,
    val expireDate: String? = null,
    val isDeleteKey: Int? = null,
    val startDate: String? = null,
    val hostStatus: Int? = null,
    val title: String? = null,
    val getTime: String? = null,
    val recordTime: Long? = null,
    val currentTimeUTC: Long? = null,
    val app: AppFilter? = null,
    val categories: List<Category>? = null,
    val subCategories: List<SubCategory>? = null,
    val favoriteUrl: String? = null,
    val languageFilters: List<KeyboardFilter>? = null,
    val genreFilters: List<KeyboardFilter>? = null,
    val movies: MovieResponse? = null,
    val series: SeriesResponse? = null,
    val lastVersion: String? = null,
    val latestVersion: String? = null,
    val updateAppUrl: String? = null,
    val extraCategory: Category? = null
) {
    /**
     * Each getter reads its property on every call, so on a copy() with a new message, a gives the
     * new message.
     */
    val a get() = message
    val b get() = userCode
    val c get() = keyLogin
    val d get() = expireDate
    val e get() = isDeleteKey
    val f get() = startDate
    val g get() = hostStatus
    val h get() = title
    val i get() = getTime
    val j get() = recordTime
    val k get() = currentTimeUTC
    val l get() = app
    val m get() = categories
    val n get() = subCategories
    val o get() = favoriteUrl
    val p get() = languageFilters
    val q get() = genreFilters
    val r get() = movies
    val s get() = series
    val t get() = lastVersion
    val u get() = latestVersion
    val v get() = updateAppUrl
    /**
     * w is the last getter; a value added to the constructor gets no letter unless one is added
     * here.
     */
    val w get() = extraCategory
}
