package xa

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Messages over the current screen. */
object Alerts {
    /**
     * Shows [message] for [duration] (a Snackbar length: 0 is long) in the given colours and calls
     * [onDone] once it is gone.
     */
    fun showMessage(
        activity: Activity,
        message: String,
        duration: Int,
        @ColorRes textColor: Int,
        @ColorRes backgroundColor: Int,
        onDone: () -> Unit
    ) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, duration)
            .setTextColor(ContextCompat.getColor(activity, textColor))
            .setBackgroundTint(ContextCompat.getColor(activity, backgroundColor))
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDone()
            })
            .show()
    }
}
