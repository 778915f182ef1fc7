package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

/**
 * The type Vault download progress small notification binding.
 */
public final class VaultDownloadProgressSmallNotificationBinding {
  /**
   * Must be a RelativeLayout because bind casts the root to one. getRoot and getRootLayout both
   * return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Progress small notification title.
   */
  @NonNull
  public final TextView progressSmallNotificationTitle;

  /**
   * The Progress small notification tv content.
   */
  @NonNull
  public final TextView progressSmallNotificationTvContent;

  /**
   * The Progress small notification tx progress.
   */
  @NonNull
  public final TextView progressSmallNotificationTxProgress;

  private VaultDownloadProgressSmallNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressSmallNotificationTitle,
      @NonNull TextView progressSmallNotificationTvContent,
      @NonNull TextView progressSmallNotificationTxProgress) {
    this.rootView = rootView;
    this.progressSmallNotificationTitle = progressSmallNotificationTitle;
    this.progressSmallNotificationTvContent = progressSmallNotificationTvContent;
    this.progressSmallNotificationTxProgress = progressSmallNotificationTxProgress;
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
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflate vault download progress small notification binding.
   *
   * @param inflater the inflater
   * @return the vault download progress small notification binding
   */
  @NonNull
  public static VaultDownloadProgressSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate vault download progress small notification binding.
   *
   * @param inflater    the inflater
   * @param root        the root
   * @param attachToRoot the attach to root
   * @return the vault download progress small notification binding
   */
  @NonNull
  public static VaultDownloadProgressSmallNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates detached so that bind sees the same view whether or not it is attached. root, if
    // given, only provides layout parameters.
    View rootView = inflater.inflate(R.layout.vault_download_progress_small_notification, root, false);
    // attachToRoot true with a null root throws a NullPointerException from addView.
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Bind vault download progress small notification binding.
   *
   * @param rootView the root view
   * @return the vault download progress small notification binding
   */
  @NonNull
  public static VaultDownloadProgressSmallNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in fixed order: title, content, progress text. A break leaves id on the first
    // one that returned null.
    missingId: {
      id = R.id.progress_small_notification_title;
      TextView progressSmallNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressSmallNotificationTitle == null) {
        break missingId;
      }

      id = R.id.progress_small_notification_tv_content;
      TextView progressSmallNotificationTvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressSmallNotificationTvContent == null) {
        break missingId;
      }

      // A view with this ID that is not a TextView throws a ClassCastException rather than the
      // missing-view message.
      id = R.id.progress_small_notification_tx_progress;
      TextView progressSmallNotificationTxProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressSmallNotificationTxProgress == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a wrong root type shows up
      // as a ClassCastException, not as a missing view.
      return new VaultDownloadProgressSmallNotificationBinding((RelativeLayout) rootView,
          progressSmallNotificationTitle, progressSmallNotificationTvContent,
          progressSmallNotificationTxProgress);
    }
    // getResourceName turns the numeric id into a "<package>:id/<name>" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
