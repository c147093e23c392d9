package splashdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.channels.ClickDispatcher
import com.cyleto.zinatv.splash.SplashFragment
import databinding.DialogSplashBinding

/**
 * The splash's message dialog (an offered update). Its button clears the cache when the settings
 * carry a cacheKey.
 */
class SplashDialog : DialogFragment() {
    /** message is shown; cacheKey names what the cache holds (null: nothing to clear). */
    data class Settings(val message: String = "", @JvmField val cacheKey: String? = null)

    @JvmField
    var settings = Settings()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSplashBinding.inflate(inflater, container, false)
        binding.splashMessage.text = settings.message
        binding.splashButton.setOnClickListener(ClickDispatcher(this, requireParentFragment() as SplashFragment, 3))
        return binding.root
    }
}
