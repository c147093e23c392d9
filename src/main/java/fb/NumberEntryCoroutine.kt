/*
 * Handles one typed digit. It extends the shared number, looks up the channel at that one-based
 * position and shows its name or a not-found label. It then restarts the progress animation and,
 * after three seconds, dismisses and selects the channel it found.
 */
package fb

import com.onlinetv.publictv.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

suspend fun SkipToNumberHelper.NumberEntryCoroutine(numString: String) {
    if (SkipToNumberHelper.currentNumber.length < 7)
        SkipToNumberHelper.currentNumber.append(numString)
    val number = SkipToNumberHelper.currentNumber.toString()
    binding.numberText.text = number

    // Entry is one-based: "12" gives index 11. "0" gives -1, which leads to the not-found label.
    channelIndex = number.toInt().dec()

    val currentList = controller.channels.currentList()

    selectedChannel = null

    val label: String

    if (channelIndex in currentList.indices) {
        selectedChannel = currentList[channelIndex]
        label = selectedChannel!!.name
    } else {
        label = binding.root.context.getString(R.string.channel_not_found)
    }

    binding.channelNameText.text = label

    val p = Ref.FloatRef()


    binding.progressBar.progress = p.element.toInt()

    progressJob?.cancel()

    progressJob = scope.launch {
        ProgressAnimationCoroutine(p)
    }
    // Wait 3 seconds before switching to the entered channel
    delay(3000L)
    dismiss()
    selectedChannel?.let { controller.channels.select(it) }
}
