/*
 * Binds the vault content layout: a LinearLayout root that is also exposed as panelContentText,
 * and one required text view. inflate builds the tree from the layout resource and passes its root
 * to bind, which throws NullPointerException naming the text view's ID if it is not found.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class VaultConentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panelContentText;

  @NonNull
  public final TextView text;

  private VaultConentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout panelContentText,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.panelContentText = panelContentText;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultConentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultConentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so bind always receives the layout's own root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.vault_conent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultConentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The panel is the root itself, so it needs no lookup and can never be missing; rootView and
      // panelContentText are the same object.
      LinearLayout panelContentText = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new VaultConentBinding((LinearLayout) rootView, panelContentText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
