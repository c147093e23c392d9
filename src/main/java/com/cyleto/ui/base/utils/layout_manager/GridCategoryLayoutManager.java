package com.cyleto.ui.base.utils.layout_manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uf.k_2;

public final class GridCategoryLayoutManager extends GridLayoutManager {

  /**
   * Starts at 0, so the first focused view scrolls only if it lies exactly H away from 0.
   */
  public int lastPosition;

  @Override
  public final boolean x0(
    RecyclerView parent,
    RecyclerView.State state,
    View requestChild,
    View focusIndex
  ) {
    k_2.f(parent, "parent");
    k_2.f(state, "state");
    k_2.f(requestChild, "child");
    Integer focusedPosition = focusIndex != null ? this.T(focusIndex) : null;
    if (focusedPosition != null) {
      int position = focusedPosition;
      int last = this.lastPosition;
      // Scroll when focus moves exactly one row up or down.
      if (position - last == H || last - position == H) {
        parent.e0(focusedPosition);
      }
      // Every focused position is recorded, even without a scroll, so the next move is measured
      // from the current cell.
      this.lastPosition = focusedPosition;
    }

    return onRequestChildFocus(parent, requestChild, focusIndex);
  }

  public GridCategoryLayoutManager(Context context) {
    super(context, 3);
  }
}
