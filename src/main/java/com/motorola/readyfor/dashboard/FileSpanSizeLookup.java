/*
 * Gives grid items their column span: while autoRefresh is on, an item with no document Uri fills
 * a whole row, and every other item takes one column.
 */
package com.motorola.readyfor.dashboard;

import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.mobiledesktop.FileItem;

public final class FileSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  public final SharehubFilesUIListFragment fragment;

  public FileSpanSizeLookup(SharehubFilesUIListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final int getSpanSize(int position) {
    FileItem item;
    SharehubFilesUIListFragment fragment = this.fragment;
    // Example: with mGridFileCountOneLine 4, a Uri-less item spans 4 columns; a null entry, or any
    // item while autoRefresh is off, spans 1.
    if (fragment.mFileVM.autoRefresh && (item = fragment.mDataList.get(position)) != null && item.documentUri == null) {
      return fragment.mGridFileCountOneLine;
    }
    return 1;
  }
}
