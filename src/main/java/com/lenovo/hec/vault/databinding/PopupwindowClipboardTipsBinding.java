/*
 * Holds direct references to the views of the clipboard tips popup layout: a description text, a
 * close control and a triangle image, all under a RelativeLayout root. The inflate overloads build
 * the view tree from the layout resource and pass its root to bind. bind looks up each required
 * child by ID and throws if any is absent, so a constructed binding has all three fields set.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PopupwindowClipboardTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final LinearLayout shareHubMenuTipCloseBtn;

  @NonNull
  public final ImageView triangleIv;

  private PopupwindowClipboardTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descTv, @NonNull LinearLayout shareHubMenuTipCloseBtn,
      @NonNull ImageView triangleIv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.shareHubMenuTipCloseBtn = shareHubMenuTipCloseBtn;
    this.triangleIv = triangleIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowClipboardTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowClipboardTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned view the
    // layout's own root rather than the parent, which is what bind expects; parent must be
    // non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.popupwindow_clipboard_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowClipboardTipsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the ID that was not
    // found; the code after the block runs only on that path.
    missingId: {
      id = R.id.descTv;
      TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.share_hub_menu_tip_close_btn;
      LinearLayout shareHubMenuTipCloseBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareHubMenuTipCloseBtn == null) {
        break missingId;
      }

      id = R.id.triangleIv;
      ImageView triangleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (triangleIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, so binding a view of another type
      // throws ClassCastException.
      return new PopupwindowClipboardTipsBinding((RelativeLayout) rootView, descTv,
          shareHubMenuTipCloseBtn, triangleIv);
    }
    // Turns the missing ID into its resource name so the exception message identifies the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
