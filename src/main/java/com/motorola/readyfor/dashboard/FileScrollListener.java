/*
 * Loads the next page of files when the list is scrolled to its end, but not during selection
 * mode.
 */
package com.motorola.readyfor.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ScrollListener;

public final class FileScrollListener extends ScrollListener {
  public final SharehubFilesUIListFragment fragment;

  public FileScrollListener(SharehubFilesUIListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    SharehubFilesUIListFragment fragment = this.fragment;
    if (!fragment.mFileVM.isSelectionMode()) {
      int itemCount = fragment.mFileLm.getItemCount();
      int findLastVisibleItemPosition = fragment.mFileLm.findLastCompletelyVisibleItemPosition();
      // Loads only when the last item is completely visible. With 20 items and last fully visible
      // position 19, 19 + 1 equals 20 and loadMore2 runs; at position 18 it returns, as it also
      // does for an empty list.
      if (itemCount <= 0 || findLastVisibleItemPosition + 1 != itemCount) {
        return;
      }
      fragment.mFileVM.loadMore2();
    }
  }
}
