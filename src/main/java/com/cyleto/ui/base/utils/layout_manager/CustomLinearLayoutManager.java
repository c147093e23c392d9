package com.cyleto.ui.base.utils.layout_manager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uf.k_2;

public final class CustomLinearLayoutManager extends LinearLayoutManager {

  @Override
  public final boolean x0(
    RecyclerView parent,
    RecyclerView.State state,
    View requestedView,
    View currentlyFocusedView
  ) {
    k_2.f(parent, "parent");
    k_2.f(state, "state");
    k_2.f(requestedView, "child");
    // A null focused view means no scroll, only the base focus handling.
    Integer position = currentlyFocusedView != null ? this.T(currentlyFocusedView) : null;
    if (position != null) {
      // Any position of zero or more passes this test.
      if (position < this.L() || position >= 0) {
        parent.e0(position);
      }
    }

    return onRequestChildFocus(parent, requestedView, currentlyFocusedView);
  }

  protected CustomLinearLayoutManager() {
    super(0);
  }
}
