/*
 * Reacts to a click in the file list by leaving selection mode. When a multi-source request exists
 * and is idle, it then starts a request for the clicked item's Uri and name.
 */
package com.motorola.readyfor.dashboard;

import android.net.Uri;

import com.motorola.mobiledesktop.MultiSharehubFilesRequest;
import com.motorola.mobiledesktop.ResultListener2;
import com.motorola.mobiledesktop.SharehubFilesViewModel;
import com.motorola.mobiledesktop.SingleSharehubFilesRequest;
import com.motorola.mobiledesktop.FileItem;

import java.util.Iterator;

public final class FileSelectCallback implements ResultListener2 {
  public final SharehubFilesUIListFragment fragment;

  public FileSelectCallback(SharehubFilesUIListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(Object data) {
    FileItem request2 = (FileItem) data;
    SharehubFilesUIListFragment fragment = this.fragment;
    // Selection mode ends even when the request below is skipped.
    fragment.mFileVM.setSelectionMode(false);
    SharehubFilesViewModel mFileVM = fragment.mFileVM;
    Uri uri = request2.documentUri;
    String mimeType = request2.name;
    MultiSharehubFilesRequest multiRequest = mFileVM.multiRequest;
    // Without a multiRequest the click does nothing beyond ending selection mode.
    if (multiRequest != null) {
      // While any single request is still loading, the picked folder is dropped.
      Iterator iter = multiRequest.requests.iterator();
      while (iter.hasNext()) {
        if (((SingleSharehubFilesRequest) iter.next()).loading) {
          return;
        }
      }
      // loaded is set before the new request is issued.
      mFileVM.loaded = true;
      mFileVM.multiRequest.request2(uri, mimeType);
    }
  }
}
