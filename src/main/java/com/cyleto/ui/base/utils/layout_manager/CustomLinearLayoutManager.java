/*
 * Horizontal, non-reversed linear layout manager. When a child gains focus, it smoothly scrolls
 * the RecyclerView to the adapter position of the newly focused view, then hands off to the base
 * focus handling.
 */
package com.cyleto.ui.base.utils.layout_manager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CustomLinearLayoutManager extends LinearLayoutManager {

  @Override
  public final boolean onRequestChildFocus(
    RecyclerView parent,
    RecyclerView.State state,
    View requestedView,
    View currentlyFocusedView
  ) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(requestedView, "child");
    Integer position = currentlyFocusedView != null ? this.getPosition(currentlyFocusedView) : null;
    if (position != null) {
      if (position < this.getItemCount() || position >= 0) {
        parent.smoothScrollToPosition(position);
      }
    }

    // The result of the base three-argument overload tells RecyclerView whether the focus scroll
    // was already handled.
    return onRequestChildFocus(parent, requestedView, currentlyFocusedView);
  }

  protected CustomLinearLayoutManager() {
    super(null, RecyclerView.HORIZONTAL, false);
  }
}
