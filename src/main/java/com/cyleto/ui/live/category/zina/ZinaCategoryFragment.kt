/*
 * Shows live-TV categories in a four-column grid, keeps them in step with the activity-wide main
 * view model and handles remote-control digit keys. setup creates the digit handler and a
 * sub-category dialog whose choice opens the channels screen. It then starts two collectors tied
 * to the view lifecycle: one copies categories from the main state into the fragment's
 * CategoryViewModel, and the other feeds that model's list into the adapter. onKeyEvent needs
 * setup to have run first, because it uses the lateinit digit handler.
 */
package com.cyleto.ui.live.category.zina

import android.app.Activity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.onlinetv.publictv.R
import com.cyleto.ui.live.category.CategoryViewModel
import databinding.FragmentZinaCategoryBinding
import com.cyleto.ui.viewmodels.main.MainViewModel
import app.ui.base.BaseFragment
import common.CategoryAdapter
import common.ExtraModeCancelListener
import common.ExtraModeConfirmListener
import categories.CategoryEvent
import dispatch.DispatchState as Event
import keyevent.DigitKeyEventHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.ChannelsDirections
import subcategory.SubCategoryDialog

class ZinaCategoryFragment : BaseFragment<FragmentZinaCategoryBinding, MainViewModel>() {

    private val mainViewModel: MainViewModel by activityViewModels()

    private val categoryViewModel: CategoryViewModel by viewModels()

    lateinit var subCategoryDialog: SubCategoryDialog
    private lateinit var digitKeyEventHandler: DigitKeyEventHandler
    /**
     * The adapter is built lazily by AdapterFactory on first use in setup, because building it
     * calls requireContext(), which throws before the fragment is attached.
     */
    private val categoryAdapter by lazy(AdapterFactory())

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentZinaCategoryBinding get() = FragmentZinaCategoryBinding::inflate

    /**
     * Returns true for the ten digit keys, which are consumed here. Any other key is forwarded to
     * the activity and false is returned.
     */
    override fun onKeyEvent(event: KeyEvent, activity: Activity)= when(event.keyCode) {
        KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
        KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
        KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
        KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0  -> {

            // The callback gets the number the handler builds from successive digit labels; only
            // one value leads to any action.
            digitKeyEventHandler.handle(event.displayLabel) { targetNumber ->
                // Typing 6699 on the remote asks whether to enter extra mode
                if (targetNumber == 6699) {
                    AlertDialog.Builder(requireContext())
                        .setTitle("Extra mode")
                        .setMessage("Do you want to enter extra mode?")
                        .setPositiveButton("Yes", ExtraModeConfirmListener(this))
                        .setNegativeButton("No", ExtraModeCancelListener)
                        .create()
                        .show()
                }
            }
            true
        }

        else -> {
            // Flag is raised only while the key is forwarded to the activity
            Event.allDispatched = true
            activity.dispatchKeyEvent(event)
            Event.allDispatched = false
            // False reports the key as not handled by this fragment, even though the activity has
            // already received it.
            false
        }

    }


    override fun setup() {
        digitKeyEventHandler = DigitKeyEventHandler(lifecycleScope)
        // The selection callback navigates only when a parent category is selected; otherwise
        // picking a sub-category does nothing and the dialog stays open.
        subCategoryDialog = SubCategoryDialog(categoryViewModel){ subCategory ->
            categoryViewModel.selectedCategory?.let { category ->
                ChannelsDirections(
                    categoryName =  subCategory.name,
                    channelsUrl = category.channelsUrl,
                    // 0 and 65535 mean the sub-category has no usable id
                    subCategoryId = subCategory.id.let { if (it == 65535 || it == 0) -1 else it },
                    isFromDeepLink = false
                ).let {
                    findNavController().navigate(it)
                    // Dismissed only after navigation has been requested, so a failed lookup above
                    // leaves the dialog visible.
                    subCategoryDialog.dismiss()
                }
            }
        }
        binding.apply {
            categoriesList.adapter = categoryAdapter
            categoriesList.setNumColumns(4)
            categoriesList.requestFocus()
            categorySearch.setOnClickListener {
                // Clicks are ignored until at least one category has loaded, so search never opens
                // on an empty list.
                if (categoryViewModel.state.value.categories.isNotEmpty()) findNavController().navigate(R.id.categorySearchFragment)
            }
        }
        (mainViewModel.uiState.value.data.subCategories ?: emptyList()).run {
            categoryViewModel.handleEvent(
                CategoryEvent.SetSubCategories(this),
            )
        }


        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.uiState.collectLatest { state ->
                val categories = state.data.categories ?: emptyList()
                // Skips the event when the lists are equal, so emissions that change only other
                // parts of the main state do not resend the same categories.
                if (categoryViewModel.state.value.categories != categories) {
                    categoryViewModel.handleEvent(
                        CategoryEvent.SetCategories(categories),
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every state emission resubmits its category list to the adapter.
            categoryViewModel.state.collect { state -> categoryAdapter.submitList(state.categories) }
        }

    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Implements the function type so it can be passed to lazy(); it is an inner class so it can
     * reach requireContext() and the enclosing fragment.
     */
    private inner class AdapterFactory : () -> CategoryAdapter {
        override fun invoke() = CategoryAdapter(Glide.with(requireContext()), CategoryClickHandler(this@ZinaCategoryFragment))
    }
}
