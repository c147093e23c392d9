package base

import android.os.Bundle
import androidx.navigation.NavArgs
import com.cyleto.domain.model.vod.series.Series

/**
 * The series details' arguments, under the keys SeriesDetailFragmentAction writes: shouldSeek and
 * fromContinueWatching are its shouldSeekPlayer (opened from continue watching), handleBack its
 * fromDeepLink.
 */
class SeriesDetailsArgs(val series: Series, val shouldSeek: Boolean, val handleBack: Boolean) : NavArgs {
    val fromContinueWatching get() = shouldSeek

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SeriesDetailsArgs(bundle.getParcelable("series")!!, bundle.getBoolean("shouldSeekPlayer"), bundle.getBoolean("fromDeepLink"))
    }
}
