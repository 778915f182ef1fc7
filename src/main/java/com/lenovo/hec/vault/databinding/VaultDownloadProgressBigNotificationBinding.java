package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

/**
 * The type Vault download progress big notification binding.
 */
public final class VaultDownloadProgressBigNotificationBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Progress big content container.
   */
  @NonNull
  public final LinearLayout progressBigContentContainer;

  /**
   * The Progress big notification bt cancel.
   */
  @NonNull
  public final TextView progressBigNotificationBtCancel;

  /**
   * The Progress big notification bt view files.
   */
  @NonNull
  public final TextView progressBigNotificationBtViewFiles;

  /**
   * The Progress big notification progress.
   */
  @NonNull
  public final ProgressBar progressBigNotificationProgress;

  /**
   * The Progress big notification tv content.
   */
  @NonNull
  public final TextView progressBigNotificationTvContent;

  /**
   * The Progress big notification tx progress.
   */
  @NonNull
  public final TextView progressBigNotificationTxProgress;

  private VaultDownloadProgressBigNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout progressBigContentContainer,
      @NonNull TextView progressBigNotificationBtCancel,
      @NonNull TextView progressBigNotificationBtViewFiles,
      @NonNull ProgressBar progressBigNotificationProgress,
      @NonNull TextView progressBigNotificationTvContent,
      @NonNull TextView progressBigNotificationTxProgress) {
    this.rootView = rootView;
    this.progressBigContentContainer = progressBigContentContainer;
    this.progressBigNotificationBtCancel = progressBigNotificationBtCancel;
    this.progressBigNotificationBtViewFiles = progressBigNotificationBtViewFiles;
    this.progressBigNotificationProgress = progressBigNotificationProgress;
    this.progressBigNotificationTvContent = progressBigNotificationTvContent;
    this.progressBigNotificationTxProgress = progressBigNotificationTxProgress;
  }

  /**
   * Returns the same object as getRootLayout, typed only as View.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Gets root layout.
   *
   * @return the root layout
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflate vault download progress big notification binding.
   *
   * @param inflater the inflater
   * @return the vault download progress big notification binding
   */
  @NonNull
  public static VaultDownloadProgressBigNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate vault download progress big notification binding.
   *
   * @param inflater    the inflater
   * @param root        the root
   * @param attachToRoot the attach to root
   * @return the vault download progress big notification binding
   */
  @NonNull
  public static VaultDownloadProgressBigNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always passes false to the inflater. A non-null root only supplies layout parameters, and
    // attaching happens separately below.
    View rootView = inflater.inflate(R.layout.vault_download_progress_big_notification, root, false);
    // root must be non-null when attachToRoot is true, or addView throws a NullPointerException.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind vault download progress big notification binding.
   *
   * @param rootView the root view
   * @return the vault download progress big notification binding
   */
  @NonNull
  public static VaultDownloadProgressBigNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null. id always holds the ID of the view
    // that failed, which the message after the block relies on.
    missingId: {
      id = R.id.progress_big_content_container;
      LinearLayout progressBigContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBigContentContainer == null) {
        break missingId;
      }

      id = R.id.progress_big_notification_bt_cancel;
      // Both "bt" views are cast to TextView, so a Button in the layout also passes, because
      // Button extends TextView.
      TextView progressBigNotificationBtCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressBigNotificationBtCancel == null) {
        break missingId;
      }

      id = R.id.progress_big_notification_bt_view_files;
      TextView progressBigNotificationBtViewFiles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressBigNotificationBtViewFiles == null) {
        break missingId;
      }

      id = R.id.progress_big_notification_progress;
      // A view that has this ID but is not a ProgressBar throws a ClassCastException here instead
      // of the missing-view message.
      ProgressBar progressBigNotificationProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBigNotificationProgress == null) {
        break missingId;
      }

      id = R.id.progress_big_notification_tv_content;
      TextView progressBigNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressBigNotificationTvContent == null) {
        break missingId;
      }

      id = R.id.progress_big_notification_tx_progress;
      TextView progressBigNotificationTxProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressBigNotificationTxProgress == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast of the root happens last.
      return new VaultDownloadProgressBigNotificationBinding((RelativeLayout) rootView,
          progressBigContentContainer, progressBigNotificationBtCancel,
          progressBigNotificationBtViewFiles, progressBigNotificationProgress,
          progressBigNotificationTvContent, progressBigNotificationTxProgress);
    }
    // For example, "Missing required view with ID:
    // <package>:id/progress_big_notification_tv_content" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
