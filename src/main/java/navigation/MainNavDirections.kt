/*
 * Defines the navigation actions for four global destinations. Each nested class pairs a fixed
 * action id with the values it carries. It packs those values into a new Bundle under string keys
 * each time `arguments` is read, and it defines `equals`, `hashCode` and `toString` over those
 * values. Callers go through the companion `ActionFactory`, whose functions only build these
 * classes and fill in defaults. No state is shared, and every property is read-only. Because the
 * Bundle is rebuilt on each read, editing a returned Bundle does not change the action.
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.onlinetv.publictv.R
import com.cyleto.domain.model.vod.series.Series
import java.io.Serializable

/**
 * Holds no values of its own. Its nested classes and companion are reached through it, so
 * `MainNavDirections.seriesDetail(...)` works directly.
 */
class MainNavDirections {

    /**
     * Equality and hash depend on the category link alone, so two actions for the same link are
     * interchangeable.
     */
    class AllSeriesFragmentAction(val categoryLink: String) : NavDirections {
        override val actionId: Int = R.id.action_globalAllSeriesFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The navigation library hands this Bundle to the destination, which looks up
                    // each value by this exact key string.
                    putString("categoryLink", categoryLink)
                }
            }

        override fun equals(other: Any?): Boolean {
            // The identity check returns early before any field is compared.
            if (this === other) {
                return true
            }
            return other is AllSeriesFragmentAction
                    && categoryLink == other.categoryLink
        }

        override fun hashCode(): Int {
            // The hash uses the same single field as `equals`, which keeps equal actions in the
            // same hash bucket.
            return categoryLink.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalAllSeriesFragment(categoryLink=$categoryLink)"
        }
    }

    /**
     * Mirrors `AllSeriesFragmentAction`, but it carries a search URL under its own key and action
     * id.
     */
    class SearchFragmentAction(val searchUrl: String) : NavDirections {
        override val actionId: Int = R.id.action_global_searchFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("searchUrl", searchUrl)
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is SearchFragmentAction
                    && searchUrl == other.searchUrl
        }

        override fun hashCode(): Int {
            return searchUrl.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalSearchFragment(searchUrl=$searchUrl)"
        }
    }

    /**
     * Carries the series plus two flags to the detail destination.
     */
    class SeriesDetailFragmentAction(
        val series: Series,
        val fromDeepLink: Boolean,
        val shouldSeekPlayer: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_seriesDetailFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean("fromDeepLink", fromDeepLink)
                    // The test is made on the declared class `Series`, not on the instance, so
                    // every call takes the same branch. If `Series` implements both interfaces,
                    // `Parcelable` wins.
                    if (Parcelable::class.java.isAssignableFrom(Series::class.java)) {
                        putParcelable("series", series as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Series::class.java)) {
                        putSerializable("series", series as Serializable)
                    } else {
                        // The exception is thrown from the getter, so the problem surfaces only
                        // when `arguments` is read, not when the action is built.
                        throw UnsupportedOperationException(Series::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    putBoolean("shouldSeekPlayer", shouldSeekPlayer)
                }
            }

        override fun toString(): String {
            return "ActionGlobalSeriesDetailFragment(series=$series, fromDeepLink=$fromDeepLink, shouldSeekPlayer=$shouldSeekPlayer)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is SeriesDetailFragmentAction
                    && series == other.series
                    && fromDeepLink == other.fromDeepLink
                    && shouldSeekPlayer == other.shouldSeekPlayer
        }

        override fun hashCode(): Int {
            // Say the series hash is h, `fromDeepLink` is true and `shouldSeekPlayer` is false.
            // The first step gives 31*h+1, and the second gives 31*(31*h+1)+0 = 961*h+31. Int
            // overflow wraps without error.
            var result = series.hashCode()
            result = 31 * result + (if (fromDeepLink) 1 else 0)
            result = 31 * result + (if (shouldSeekPlayer) 1 else 0)
            return result
        }
    }

    /**
     * Carries the playback data as plain strings and a flag, so nothing needs `Parcelable`
     * handling here.
     */
    class SeriesPlayerFragmentAction(
        val title: String,
        val url: String,
        val subtitle: String,
        val shouldSeekPlayer: Boolean,
        /** The season's episodes (EpisodeConverter.toPlaylist) and their series. */
        val episodesJson: String = "[]",
        val seriesId: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_seriesPlayerFragment

        override val arguments: Bundle
            get() {
                // All six values are non-null, so every key is always present in the Bundle.
                return Bundle().apply {
                    putString("title", title)
                    putString("url", url)
                    putString("subtitle", subtitle)
                    putBoolean("shouldSeekPlayer", shouldSeekPlayer)
                    putString("episodesJson", episodesJson)
                    putString("seriesId", seriesId)
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // All six fields are compared, so two actions for the same URL but a different episode
            // list or series id are unequal.
            return other is SeriesPlayerFragmentAction
                    && title == other.title
                    && url == other.url
                    && subtitle == other.subtitle
                    && shouldSeekPlayer == other.shouldSeekPlayer
                    && episodesJson == other.episodesJson
                    && seriesId == other.seriesId
        }

        override fun hashCode(): Int {
            // The fields are folded in the same order as in `equals`, with each step multiplying
            // by 31.
            var result = title.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + (if (shouldSeekPlayer) 1 else 0)
            result = 31 * result + episodesJson.hashCode()
            result = 31 * result + seriesId.hashCode()
            return result
        }

        override fun toString(): String {
            // Only four of the six values are printed; `episodesJson` and `seriesId` are left out.
            return "ActionGlobalSeriesPlayerFragment(title=$title, url=$url, subtitle=$subtitle, shouldSeekPlayer=$shouldSeekPlayer)"
        }
    }

    /**
     * Because the companion is named, its functions can also be called as
     * `MainNavDirections.ActionFactory.seriesDetail(...)`.
     */
    companion object ActionFactory {
        fun seriesDetail(series: Series, shouldSeekPlayer: Boolean = false): NavDirections {
            // `fromDeepLink` is always false here, and `shouldSeekPlayer` is false unless the
            // caller passes it.
            return SeriesDetailFragmentAction(series, false, shouldSeekPlayer)
        }

        /** The details of [series]; from continue watching, its player opens where it stopped. */
        fun seriesAction(series: Series, fromDeepLink: Boolean = false, isContinueWatching: Boolean = false): NavDirections =
            SeriesDetailFragmentAction(series, fromDeepLink, isContinueWatching)

        /**
         * Returns the `NavDirections` interface type, so callers depend only on `actionId` and
         * `arguments`.
         */
        fun allSeriesFragmentAction(categoryLink: String): NavDirections = AllSeriesFragmentAction(categoryLink)

        fun searchFragmentAction(searchUrl: String): NavDirections = SearchFragmentAction(searchUrl)

        /**
         * Unlike the constructor, this function has no defaults, so callers must supply the
         * episode JSON and the series id.
         */
        fun actionGlobalSeriesPlayerFragment(
            title: String, url: String, subtitle: String, shouldSeekPlayer: Boolean, episodesJson: String, seriesId: String
        ): NavDirections = SeriesPlayerFragmentAction(title, url, subtitle, shouldSeekPlayer, episodesJson, seriesId)
    }
}
