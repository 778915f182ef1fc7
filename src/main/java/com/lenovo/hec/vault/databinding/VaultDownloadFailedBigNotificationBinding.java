/*
 * Holds references to the views of the failed-download big notification layout: a LinearLayout
 * root, a button for viewing files and a content text view. The inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind looks up both views by ID and throws
 * NullPointerException with the missing view's resource name, so a returned binding has both
 * fields set.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class VaultDownloadFailedBigNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downloadedBigFailedNotificationBtViewFiles;

  @NonNull
  public final TextView downloadedBigFailedNotificationTvContent;

  private VaultDownloadFailedBigNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button downloadedBigFailedNotificationBtViewFiles,
      @NonNull TextView downloadedBigFailedNotificationTvContent) {
    this.rootView = rootView;
    this.downloadedBigFailedNotificationBtViewFiles = downloadedBigFailedNotificationBtViewFiles;
    this.downloadedBigFailedNotificationTvContent = downloadedBigFailedNotificationTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultDownloadFailedBigNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultDownloadFailedBigNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, so bind gets the layout's own root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vault_download_failed_big_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultDownloadFailedBigNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first failure, so if both views are missing only the button's ID is
      // reported.
      id = R.id.downloaded_big_failed_notification_bt_view_files;
      Button downloadedBigFailedNotificationBtViewFiles = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadedBigFailedNotificationBtViewFiles == null) {
        break missingId;
      }

      id = R.id.downloaded_big_failed_notification_tv_content;
      TextView downloadedBigFailedNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedBigFailedNotificationTvContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new VaultDownloadFailedBigNotificationBinding((LinearLayout) rootView,
          downloadedBigFailedNotificationBtViewFiles, downloadedBigFailedNotificationTvContent);
    }
    // Converts the ID left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
