package logging

import android.util.Log

/**
 * The app's one logger. Every message goes to logcat under the tag "PublicTv", or under the tag
 * given to [tag].
 */
object Logger {
    private const val TAG = "PublicTv"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /** The same log under the short name some callers use. */
    fun d(message: String) = log(message)

    /** A logger writing under [tag]. */
    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
