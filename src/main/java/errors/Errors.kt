package errors

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.onlinetv.publictv.R

/** Shows [error] on the current screen's error line, with its retry button. */
fun showError(activity: Activity, error: String) {
    activity.findViewById<TextView>(R.id.vodErrorText).apply {
        text = error
        visibility = View.VISIBLE
    }
    activity.findViewById<View>(R.id.vodRetryButton).visibility = View.VISIBLE
}
