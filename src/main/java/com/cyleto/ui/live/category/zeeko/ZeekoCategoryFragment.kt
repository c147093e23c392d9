/*
 * Shows live-TV categories in a snapping grid and routes a chosen category either to a
 * sub-category dialog or straight to its channel list. Categories flow from the activity-scoped
 * MainViewModel into this fragment's CategoryViewModel and from its state into the adapter. The
 * adapter is built in onCreate, but its click handler reads subCategoryDialog, which only setup
 * assigns, so setup must run before any click. Remote keys are also handled here: F3 opens search,
 * digits feed a number handler, and other keys go back to the activity.
 */
package com.cyleto.ui.live.category.zeeko

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.cyleto.ui.base.utils.layout_manager.GridCategoryLayoutManager
import com.cyleto.ui.live.category.CategoryViewModel
import databinding.FragmentZeekoCategoryBinding
import com.cyleto.ui.viewmodels.main.MainViewModel
import common.ExtraModeConfirmListener as AdultModeListener
import app.ui.base.BaseFragment
import common.CategoryAdapter
import common.ExtraModeCancelListener as NoOpDialogListener
import subcategory.SubCategoryDialog
import keyevent.DigitKeyEventHandler
import navigation.CategoryDirections
import dispatch.DispatchState as KeyDispatchGuard
import listeners.OpenSearchListener
import model.SubCategory
import categories.CategoryEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ZeekoCategoryFragment :
    BaseFragment<FragmentZeekoCategoryBinding, MainViewModel>() {
    /**
     * Assigned in setup; a category click before then throws UninitializedPropertyAccessException.
     */
    lateinit var subCategoryDialog: SubCategoryDialog
    lateinit var digitKeyEventHandler: DigitKeyEventHandler
    /**
     * Shared with the host activity, so it holds the categories loaded there, while
     * categoryViewModel lives only as long as this fragment.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val categoryViewModel: CategoryViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentZeekoCategoryBinding
        get() = FragmentZeekoCategoryBinding::inflate

    lateinit var categoryAdapter: CategoryAdapter

    override fun onKeyEvent(
        event: KeyEvent,
        activity: Activity
    ): Boolean {
        // A true result marks the key as consumed here; false lets it continue.
        return  when (event.keyCode) {
            KeyEvent.KEYCODE_F3 -> {
                // Reuses the search button's click listener, so F3 and tapping behave the same.
                binding.categorySearch.performClick()
                true
            }

            KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8,
            KeyEvent.KEYCODE_9 -> {
                // The callback receives a number from the handler; any value other than 6699 is
                // ignored by the when.
                digitKeyEventHandler.handle(event.displayLabel) { number ->
                    when (number) {
                        // typing 6699 offers to enter adult mode
                        6699 -> {
                            AlertDialog
                                .Builder(requireContext())
                                .setTitle("Adult mode")
                                .setMessage("Do you want to enter adult mode?")
                                .setPositiveButton(
                                    "Yes",
                                    AdultModeListener(this)
                                )
                                .setNegativeButton("No", NoOpDialogListener.instance)
                                .create()
                                .show()
                        }
                    }
                }
                // Digits count as consumed even when the number matches nothing.
                true
            }

            else -> {
                // the flag is set only while the event is passed on to the activity
                KeyDispatchGuard.isDispatching = true
                activity.dispatchKeyEvent(event)
                KeyDispatchGuard.isDispatching = false
                // False is returned even if the activity handled the forwarded event.
                false
            }
        }
    }

    override fun setup() {
        // Bound to the fragment's lifecycleScope, not the view's, so its work can outlive the
        // view.
        digitKeyEventHandler = DigitKeyEventHandler(
            scope = lifecycleScope
        )
        subCategoryDialog =
            SubCategoryDialog(
                viewModel = categoryViewModel,
                onSubCategoryClick = { subCategory ->
                    categoryViewModel.selectedCategory?.let { category ->
                        findNavController().navigate(
                            CategoryDirections.toChannels(
                                categoryName = subCategory.name,
                                channelsUrl = category.channelsUrl,
                                subCategoryId = if (subCategory.name.equals("All", ignoreCase = true)) -1 else subCategory.id
                            ),
                        )
                        // The dialog only closes after navigating; with no selectedCategory the
                        // click does nothing.
                        subCategoryDialog.dismiss()
                    }
                }
            )
        with(binding) {
            categoriesList.layoutManager = GridCategoryLayoutManager(requireContext())
            categoriesList.adapter = categoryAdapter
            // Snapping settles the scrolled grid on a single item instead of stopping between
            // items.
            LinearSnapHelper().attachToRecyclerView(categoriesList);

            categorySearch.setOnClickListener(OpenSearchListener(this@ZeekoCategoryFragment, 1))
        }

        // initial state for sub categories
        val initialSubCategories: List<SubCategory> = mainViewModel
            .uiState
            .value
            .content
            .subCategories
            .orEmpty()
        // Seeds sub-categories from the current snapshot once, since only categories are collected
        // below.
        categoryViewModel.handleEvent(CategoryEvent.SubCategories(subCategories = initialSubCategories))

        // process main categories
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of a stale state when a newer one arrives; null
            // categories become an empty list, and an unchanged list sends no event.
            mainViewModel
                .uiState
                .collectLatest { state ->
                    val categories = state.content.categories ?: emptyList()

                    // update categories only when they changed
                    if (categoryViewModel.state.value.categories != categories) {
                        categoryViewModel.handleEvent(CategoryEvent.Categories(categories))
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each CategoryViewModel state emission resubmits its whole category list to the
            // adapter.
            categoryViewModel
                .state
                .collect { state ->
                    categoryAdapter.submitList(state.categories)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here rather than in setup so the adapter already exists when setup attaches it
        // to the list.
        categoryAdapter = CategoryAdapter(
            glide = Glide.with(requireContext()),
            onCategoryClick = { category ->
                if (category.hasSubCategories == 1) {
                    subCategoryDialog.showForCategory(
                        fragmentManager = requireActivity().supportFragmentManager,
                        category = category
                    )
                } else {
                    findNavController().navigate(
                        CategoryDirections.toChannels(
                            categoryName = category.slug,
                            channelsUrl = category.channelsUrl,
                            subCategoryId = -1
                        )
                    )
                }
            }
        )
    }
}
