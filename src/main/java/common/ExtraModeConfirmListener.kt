package common

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import categories.CategoryEvent
import com.cyleto.ui.live.category.CategoryViewModel
import com.cyleto.ui.viewmodels.main.MainViewModel

/**
 * "Yes" of the extra (adult) mode dialog: the extra category of the login answer joins the
 * category grid of [fragment]. Without an extra category, or once it is shown, nothing changes.
 */
class ExtraModeConfirmListener(private val fragment: Fragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val extra = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
            .uiState.value.content.extraCategory ?: return
        val categoryViewModel = ViewModelProvider(fragment)[CategoryViewModel::class.java]
        val categories = categoryViewModel.state.value.categories
        if (extra !in categories) categoryViewModel.handleEvent(CategoryEvent.SetCategories(categories + extra))
    }
}
