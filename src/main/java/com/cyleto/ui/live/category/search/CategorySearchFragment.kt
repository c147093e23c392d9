/*
 * Presents a category list driven by an on-screen keyboard view and opens a category's screen when
 * one is clicked. onCreate reads the categories held by the activity-scoped MainViewModel, seeds
 * this fragment's own state with them and builds the adapter. setup later hands that adapter to
 * the keyboard view and resubmits filteredCategories on each state emission, so onCreate must run
 * first.
 */
package com.cyleto.ui.live.category.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import databinding.FragmentCategorySearchBinding
import com.cyleto.ui.viewmodels.main.MainViewModel
import app.ui.base.BaseFragment
import common.CategoryAdapter
import common.KeyboardCallback
import navigation.CategoryDirections

class CategorySearchFragment :
    BaseFragment<FragmentCategorySearchBinding, CategorySearchViewModel>() {

    lateinit var categoryAdapter: CategoryAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategorySearchBinding
        get() = FragmentCategorySearchBinding::inflate

    val viewModel: CategorySearchViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null category list becomes empty, so the screen opens with no rows rather than
        // failing; the list is read once, so later MainViewModel changes are not seen here.
        val categories = mainViewModel.uiState.value.content.categories ?: listOf()
        // Until a filter is typed, every category is shown
        val state = viewModel._state
        state.value = state.value.copy(items = categories, filteredCategories = categories)
        // Clicking a row navigates using that category's title and channelsUrl.
        categoryAdapter = CategoryAdapter(glide = Glide.with(requireContext())) { category ->
            findNavController().navigate(
                CategoryDirections.actionToCategory(
                    category.title, category.channelsUrl, -1
                )
            )
        }
    }

    override fun setup() {
        binding.zinaCategorySearchKeyboard.requestFocus()
        val categories = viewModel.state.value.items
        binding.zinaCategorySearchKeyboard.setup(
            adapter = categoryAdapter,
            layoutManager = LinearLayoutManager(requireContext()),
            upperCase = true,
            filters = listOf(),
            key = listOf(),
            callback = KeyboardCallback(this)
        )
        // Fills the list immediately, before the first collection below delivers state.
        categoryAdapter.submitList(categories)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and is
        // suspended while it is not started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                categoryAdapter.submitList(it.filteredCategories)
            }
        }
    }
}
