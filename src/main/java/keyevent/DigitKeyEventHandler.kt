package keyevent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Collects the digits typed on the remote into one number: once no digit has come for [PAUSE] ms,
 * the number goes to the last given callback and the next digit starts a new one.
 */
class DigitKeyEventHandler(private val scope: CoroutineScope) {
    private val digits = StringBuilder()
    private var job: Job? = null

    fun handle(label: Char, onNumber: (Int) -> Unit) {
        // Seven digits at most, so the number always fits an Int.
        if (digits.length < 7) digits.append(label)
        job?.cancel()
        job = scope.launch {
            delay(PAUSE)
            val number = digits.toString().toInt()
            digits.clear()
            onNumber(number)
        }
    }

    companion object {
        const val PAUSE = 1500L
    }
}
