/*
 * Binds the prompt toast layout, a ConstraintLayout root with one required text view for the
 * message. inflate builds the tree from the layout resource and passes its root to bind, which
 * finds the text view by ID and throws NullPointerException naming that ID if it is absent.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PromptToastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView promptInfo;

  private PromptToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView promptInfo) {
    this.rootView = rootView;
    this.promptInfo = promptInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; the view is added
    // separately, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.prompt_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, leaving this block early always means the prompt info view was
    // missing.
    missingId: {
      id = R.id.prompt_info;
      TextView promptInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promptInfo == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new PromptToastLayoutBinding((ConstraintLayout) rootView, promptInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
