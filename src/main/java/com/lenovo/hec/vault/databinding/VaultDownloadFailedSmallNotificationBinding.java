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
 * The type Vault download failed small notification binding.
 */
public final class VaultDownloadFailedSmallNotificationBinding {
  /**
   * Returned by both getRoot and getRootLayout. bind casts the root to LinearLayout, so this field
   * never holds another view type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Downloaded small failed notification title.
   */
  @NonNull
  public final TextView downloadedSmallFailedNotificationTitle;

  /**
   * The Downloaded small failed notification tv content.
   */
  @NonNull
  public final TextView downloadedSmallFailedNotificationTvContent;

  private VaultDownloadFailedSmallNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadedSmallFailedNotificationTitle,
      @NonNull TextView downloadedSmallFailedNotificationTvContent) {
    this.rootView = rootView;
    this.downloadedSmallFailedNotificationTitle = downloadedSmallFailedNotificationTitle;
    this.downloadedSmallFailedNotificationTvContent = downloadedSmallFailedNotificationTvContent;
  }

  public View getRoot() {
    return rootView;
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflate vault download failed small notification binding.
   *
   * @param inflater    the inflater
   * @param root        the root
   * @param attachToRoot the attach to root
   * @return the vault download failed small notification binding
   */
  @NonNull
  public static VaultDownloadFailedSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot false even when attaching. root only supplies layout parameters
    // here; the view is added below, and bind runs on it either way.
    View rootView = inflater.inflate(R.layout.vault_download_failed_small_notification, root, false);
    // attachToRoot true needs a non-null root, or addView throws a NullPointerException.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Inflate vault download failed small notification binding.
   *
   * @param inflater the inflater
   * @return the vault download failed small notification binding
   */
  @NonNull
  public static VaultDownloadFailedSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Bind vault download failed small notification binding.
   *
   * @param rootView the root view
   * @return the vault download failed small notification binding
   */
  @NonNull
  public static VaultDownloadFailedSmallNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // missing view. Views after it are not looked up.
    missingId: {
      id = R.id.downloaded_small_failed_notification_title;
      TextView downloadedSmallFailedNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedSmallFailedNotificationTitle == null) {
        break missingId;
      }

      id = R.id.downloaded_small_failed_notification_tv_content;
      TextView downloadedSmallFailedNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadedSmallFailedNotificationTvContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, after both
      // children were found.
      return new VaultDownloadFailedSmallNotificationBinding((LinearLayout) rootView,
          downloadedSmallFailedNotificationTitle, downloadedSmallFailedNotificationTvContent);
    }
    // The message reads like "Missing required view with ID:
    // <package>:id/downloaded_small_failed_notification_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
