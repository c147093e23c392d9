/*
 * Holds the category screen's state as a StateFlow and turns incoming events into work. Loaded
 * categories, channels and sub-categories are each handed to a coroutine in the view model scope,
 * which is cancelled when the view model is cleared. A selection is stored synchronously in a
 * plain field without touching the flow. Any other event type is ignored.
 */
package com.cyleto.ui.live.category;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import categories.CategoryEvent;
import categories.CategoryState;
import categories.UpdateCategories;
import categories.UpdateChannels;
import categories.UpdateSubCategories;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

import model.Category;
import model.Channel;
import model.SubCategory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CategoryViewModel extends ViewModel {
  /**
   * Null until the first CategorySelected event; later selections overwrite it.
   */
  public Category selectedCategory;
  public final MutableStateFlow<CategoryState> mutableState;
  public final StateFlow<CategoryState> state;

  public CategoryViewModel() {
    MutableStateFlow<CategoryState> state = StateFlowKt.MutableStateFlow(new CategoryState());
    this.mutableState = state;
    // Observers get a read-only view, and writes go through mutableState, which the update blocks
    // can reach through the view model passed to them.
    this.state = FlowKt.asStateFlow(state);
  }

  public final void handleEvent(CategoryEvent event) {
    if (event instanceof CategoryEvent.CategoriesLoaded) {
      List<Category> categories = ((CategoryEvent.CategoriesLoaded) event).categories;
      // An empty context keeps the scope's dispatcher, and each loaded event starts its own
      // coroutine.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCategories(this, categories));
    } else if (event instanceof CategoryEvent.ChannelsLoaded) {
      List<Channel> channels = ((CategoryEvent.ChannelsLoaded) event).channels;
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateChannels(this, channels));
    } else if (event instanceof CategoryEvent.CategorySelected) {
      this.selectedCategory = ((CategoryEvent.CategorySelected) event).category;
    } else if (event instanceof CategoryEvent.SubCategoriesLoaded) {
      List<SubCategory> subCategories = ((CategoryEvent.SubCategoriesLoaded) event).subCategories;
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSubCategories(this, subCategories));
    }
  }
}
