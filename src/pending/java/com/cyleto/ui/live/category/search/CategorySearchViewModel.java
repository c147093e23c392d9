package com.cyleto.ui.live.category.search;

import androidx.lifecycle.ViewModel;

import e.a_2;

import gg.n_2;
import gg.p;
import gg.w_2;

import search.CategorySearchState;

public final class CategorySearchViewModel extends ViewModel {
  public final w_2 mutableState;
  public final p state;

  /**
   * Both fields refer to one object, created once in this constructor.
   */
  public CategorySearchViewModel() {
    n_2 state = a_2.a(new CategorySearchState(null, null, null, 7, null));
    this.mutableState = (w_2) state;
    this.state = new p<>(state);
  }
}
