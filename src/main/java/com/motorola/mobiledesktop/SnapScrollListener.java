/*
 * Snaps a RecyclerView to a target view once a scroll that actually moved content comes to rest.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends ScrollListener {
  public final ViewSnapHelper snapHelper;
  public boolean scrolled;

  public SnapScrollListener(ViewSnapHelper snapHelper) {
    this.snapHelper = snapHelper;
    this.scrolled = false;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // State 0 is RecyclerView.SCROLL_STATE_IDLE; a gesture that moved nothing leaves scrolled
    // false and does not snap.
    if (newState == 0 && this.scrolled) {
      this.scrolled = false;
      this.snapHelper.snapToTargetExistingView();
    }
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dx != 0 || dy != 0) {
      this.scrolled = true;
    }
  }
}
