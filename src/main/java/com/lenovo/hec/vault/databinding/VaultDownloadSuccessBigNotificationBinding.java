package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

/**
 * The type Vault download success big notification binding.
 */
public final class VaultDownloadSuccessBigNotificationBinding {
  /**
   * Must be a LinearLayout because bind casts the root to one. Both getRoot and getRootLayout
   * return it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Download success big notification bt view files.
   */
  @NonNull
  public final Button downloadSuccessBigNotificationBtViewFiles;

  /**
   * The Download success big notification tv content.
   */
  @NonNull
  public final TextView downloadSuccessBigNotificationTvContent;

  private VaultDownloadSuccessBigNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button downloadSuccessBigNotificationBtViewFiles,
      @NonNull TextView downloadSuccessBigNotificationTvContent) {
    this.rootView = rootView;
    this.downloadSuccessBigNotificationBtViewFiles = downloadSuccessBigNotificationBtViewFiles;
    this.downloadSuccessBigNotificationTvContent = downloadSuccessBigNotificationTvContent;
  }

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
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflate vault download success big notification binding.
   *
   * @param inflater the inflater
   * @return the vault download success big notification binding
   */
  @NonNull
  public static VaultDownloadSuccessBigNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate vault download success big notification binding.
   *
   * @param inflater    the inflater
   * @param root        the root
   * @param attachToRoot the attach to root
   * @return the vault download success big notification binding
   */
  @NonNull
  public static VaultDownloadSuccessBigNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes false so that attaching is done by the explicit addView below. A non-null root still
    // shapes the layout parameters.
    View rootView = inflater.inflate(R.layout.vault_download_success_big_notification, root, false);
    // A null root with attachToRoot true throws a NullPointerException here.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind vault download success big notification binding.
   *
   * @param rootView the root view
   * @return the vault download success big notification binding
   */
  @NonNull
  public static VaultDownloadSuccessBigNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the content text. If both are missing, the message names the
    // button.
    missingId: {
      id = R.id.download_success_big_notification_bt_view_files;
      // The cast is to Button, so a plain TextView with this ID throws a ClassCastException.
      Button downloadSuccessBigNotificationBtViewFiles = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessBigNotificationBtViewFiles == null) {
        break missingId;
      }

      id = R.id.download_success_big_notification_tv_content;
      TextView downloadSuccessBigNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessBigNotificationTvContent == null) {
        break missingId;
      }

      // Reached only when both views exist.
      return new VaultDownloadSuccessBigNotificationBinding((LinearLayout) rootView,
          downloadSuccessBigNotificationBtViewFiles, downloadSuccessBigNotificationTvContent);
    }
    // For example, "Missing required view with ID:
    // <package>:id/download_success_big_notification_tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
