package fb

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun SkipToNumberHelper.ProgressAnimationCoroutine(p: Ref.FloatRef) {
    // Advance the progress bar every 100 ms while the entry is pending
    repeat(31) {
        delay(100L)
        p.element += 3.45f
        binding.progressBar.progress = p.element.toInt()
    }
}
