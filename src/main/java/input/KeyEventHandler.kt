package input

import android.app.Activity
import android.view.KeyEvent

/**
 * A screen that takes the remote's keys. onKeyEvent returns true when the screen used the key;
 * by default the key goes back to the activity (dispatchKeyEvent).
 */
interface KeyEventHandler {
    fun dispatchKeyEvent(event: KeyEvent, activity: Activity): Boolean

    fun onKeyEvent(event: KeyEvent, activity: Activity): Boolean = dispatchKeyEvent(event, activity)
}
