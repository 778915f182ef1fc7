/*
 * Connects list selection and drag events to the fragment's file view model. Selection lives in
 * the view model's selectedItems map, keyed by document Uri. A long press starts selection mode
 * through the fragment, bindSelection adds items to the map while that mode lasts, and
 * getSelectedItems reads the map back as a list.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.FileItem;
import com.motorola.mobiledesktop.MediaItemColumns;
import com.motorola.mobiledesktop.SharehubFilesViewModel;
import com.motorola.mobiledesktop.ItemSelectionHandler;

import java.util.ArrayList;

public final class FileItemCallback extends ItemSelectionHandler {
  public final SharehubFilesUIListFragment fragment;

  public FileItemCallback(SharehubFilesUIListFragment fragment, MediaItemColumns db) {
    super(db);
    this.fragment = fragment;
  }

  @Override
  public final ArrayList getSelectedItems() {
    SharehubFilesViewModel mFileVM = fragment.mFileVM;
    // Returns a new list holding the map's values, so later selection changes do not alter what
    // the caller received.
    return new ArrayList(mFileVM.selectedItems.values());
  }

  @Override
  public final void bindSelection(View view, Object data) {
    FileItem request2 = (FileItem) data;
    SharehubFilesUIListFragment fragment = this.fragment;
    if (!fragment.mFileVM.isSelectionMode() || request2 == null) {
      return;
    }
    Uri uri = request2.documentUri;
    // An item with no Uri cannot be keyed, and one already in the map is skipped, so the toggle
    // below only ever adds an item and never removes one.
    if (uri == null || fragment.mFileVM.selectedItems.containsKey(uri)) {
      return;
    }
    fragment.mFileVM.toggleItemSelection(request2);
  }

  @Override
  public final void onDragStart() {
    SharehubFilesUIListFragment fragment = this.fragment;
    if (!fragment.mFileVM.isPhotosMode()) {
      return;
    }
    SharehubFilesViewModel mFileVM = fragment.mFileVM;
    Context context = fragment.getContext();
    mFileVM.getClass();
    // The drag-start analytics event is logged only in photos mode.
    Analytics2.getInstance(context).logEvent("ph_dd");
  }

  @Override
  public final boolean onItemLongClick(Object data) {
    FileItem item = (FileItem) data;
    SharehubFilesUIListFragment fragment = this.fragment;
    // While already selecting, the long press is left unconsumed (false); otherwise the pressed
    // item opens selection mode and the press is consumed.
    if (fragment.mFileVM.isSelectionMode()) {
      return false;
    }
    fragment.enterSelectMode(item);
    return true;
  }
}
