package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

/**
 * The type Vault download success small notification binding.
 */
public final class VaultDownloadSuccessSmallNotificationBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one. getRoot and
   * getRootLayout return the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Downloaded success small notification title.
   */
  @NonNull
  public final TextView downloadedSuccessSmallNotificationTitle;

  /**
   * The Downloaded success small notification tv content.
   */
  @NonNull
  public final TextView downloadedSuccessSmallNotificationTvContent;

  private VaultDownloadSuccessSmallNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadedSuccessSmallNotificationTitle,
      @NonNull TextView downloadedSuccessSmallNotificationTvContent) {
    this.rootView = rootView;
    this.downloadedSuccessSmallNotificationTitle = downloadedSuccessSmallNotificationTitle;
    this.downloadedSuccessSmallNotificationTvContent = downloadedSuccessSmallNotificationTvContent;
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
   * Inflate vault download success small notification binding.
   *
   * @param inflater the inflater
   * @return the vault download success small notification binding
   */
  @NonNull
  public static VaultDownloadSuccessSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate vault download success small notification binding.
   *
   * @param inflater    the inflater
   * @param root        the root
   * @param attachToRoot the attach to root
   * @return the vault download success small notification binding
   */
  @NonNull
  public static VaultDownloadSuccessSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated without attaching. root, if non-null, only supplies layout parameters until the
    // addView below.
    View rootView = inflater.inflate(R.layout.vault_download_success_small_notification, root, false);
    // Requires a non-null root. A null root with attachToRoot true throws a NullPointerException.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind vault download success small notification binding.
   *
   * @param rootView the root view
   * @return the vault download success small notification binding
   */
  @NonNull
  public static VaultDownloadSuccessSmallNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the content, and id is set before each check, so the error names
    // the first view that is absent.
    missingId: {
      id = R.id.downloaded_success_small_notification_title;
      TextView downloadedSuccessSmallNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedSuccessSmallNotificationTitle == null) {
        break missingId;
      }

      id = R.id.downloaded_success_small_notification_tv_content;
      TextView downloadedSuccessSmallNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedSuccessSmallNotificationTvContent == null) {
        break missingId;
      }

      // A root of another type throws a ClassCastException here, after both lookups succeeded.
      return new VaultDownloadSuccessSmallNotificationBinding((LinearLayout) rootView,
          downloadedSuccessSmallNotificationTitle, downloadedSuccessSmallNotificationTvContent);
    }
    // The message reads like "Missing required view with ID:
    // <package>:id/downloaded_success_small_notification_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
