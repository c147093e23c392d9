package fb

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.cyleto.common.security.decryption.AESDecryption
import com.cyleto.ui.live.viewmodels.channels.ChannelsViewModel
import keyloader.createDecryption
import keysource.Source
import kotlinx.coroutines.launch
import listmode.ChannelListMode

/**
 * The decryption field stays null until the launched createDecryption call finishes, and that work
 * ends if lifecycleScope is cancelled.
 */
class MenuHelper(
    private val owner: ChannelsController,
    private val viewModel: ChannelsViewModel,
    lifecycleScope: LifecycleCoroutineScope,
    private val source: Source
) {
    private var decryption: AESDecryption? = null

    private val controller = owner.listController

    init {
        lifecycleScope.launch { decryption = createDecryption(source) }
    }

    fun applyListMode(
        favoriteNotEmpty: Boolean,
        favoriteList: View,
        categoryList: View,
        mode: ChannelListMode
    ) {
        // With no favorites, the requested mode is ignored and OPEN_LIST is forced. categoryList
        // visibility is left as it was.
        if (favoriteNotEmpty) {
            favoriteList.visibility = View.VISIBLE
            categoryList.visibility = View.GONE
            owner.setListMode(mode)
        } else {
            favoriteList.visibility = View.GONE
            owner.setListMode(ChannelListMode.OPEN_LIST)
        }
    }
}
