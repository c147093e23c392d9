package com.cyleto.ui.live.category;

import androidx.activity.m_2;
import androidx.lifecycle.ViewModel;

import categories.CategoryEvent;
import categories.CategoryState;
import categories.UpdateCategories;
import categories.UpdateChannels;

import gg.n_2;
import gg.p;
import gg.w_2;

import java.util.List;

import model.Category;
import model.Channel;

import v3.b0_2;

/**
 * Loaded lists are applied by jobs handed to b0_2.j. A selected category is stored at once and
 * never written to state. Other event types are ignored.
 */
public final class CategoryViewModel extends ViewModel {
  public Category selectedCategory;
  public final w_2 mutableState;
  public final p state;

  public CategoryViewModel() {
    n_2 state = e.a_2.a(new CategoryState(null, null, 3, null));
    this.mutableState = (w_2) state;
    // Readers use state and writers use mutableState; both wrap the single object created above.
    this.state = new p<>(state);
  }

  public final void handleEvent(CategoryEvent event) {
    if (event instanceof CategoryEvent.CategoriesLoaded) {
      List<Category> categories = ((CategoryEvent.CategoriesLoaded) event).categories;
      b0_2.j(m_2.l(this), null, 0, new UpdateCategories(this, categories, null), 3);
    } else if (event instanceof CategoryEvent.ChannelsLoaded) {
      List<Channel> channels = ((CategoryEvent.ChannelsLoaded) event).channels;
      b0_2.j(m_2.l(this), null, 0, new UpdateChannels(this, channels, null), 3);
    } else if (event instanceof CategoryEvent.CategorySelected) {
      this.selectedCategory = ((CategoryEvent.CategorySelected) event).category;
    }
  }
}
