package drawable

import android.graphics.drawable.GradientDrawable

object GradientProvider {
    /** A new left-to-right gradient; the caller gives its colours. */
    val gradient get() = GradientDrawable().apply { orientation = GradientDrawable.Orientation.LEFT_RIGHT }
}
