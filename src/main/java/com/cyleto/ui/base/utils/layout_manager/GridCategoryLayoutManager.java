/*
 * Three-column grid layout manager that remembers the last focused adapter position and smoothly
 * scrolls only when focus jumps by exactly one span count.
 */
package com.cyleto.ui.base.utils.layout_manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridCategoryLayoutManager extends GridLayoutManager {

  /**
   * Starts at 0, so the first focus landing on position 3 counts as a row move.
   */
  public int lastPosition;

  @Override
  public final boolean onRequestChildFocus(
    RecyclerView parent,
    RecyclerView.State state,
    View requestChild,
    View focusIndex
  ) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(requestChild, "child");
    Integer focusedPosition = focusIndex != null ? this.getPosition(focusIndex) : null;
    if (focusedPosition != null) {
      int position = focusedPosition;
      int last = this.lastPosition;
      // Scroll when focus moves exactly one row up or down.
      if (position - last == getSpanCount() || last - position == getSpanCount()) {
        parent.smoothScrollToPosition(focusedPosition);
      }
      this.lastPosition = focusedPosition;
    }

    return onRequestChildFocus(parent, requestChild, focusIndex);
  }

  public GridCategoryLayoutManager(Context context) {
    super(context, 3);
  }
}
