/*
 * View binding for the panel loading layout: a FrameLayout root, also exposed as
 * panelContentLoading, around one progress bar. The inflate overloads inflate the layout
 * unattached, optionally add it to the given parent and then bind it. bind fails with a
 * NullPointerException naming the progress bar id when that view cannot be found.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class PanelContentLoadingBinding {

    private final FrameLayout rootView;

    public final FrameLayout panelContentLoading;

    public final ProgressBar progressBar;

    private PanelContentLoadingBinding(FrameLayout rootView, FrameLayout panelContentLoading,
                                       ProgressBar progressBar) {
        this.rootView = rootView;
        this.panelContentLoading = panelContentLoading;
        this.progressBar = progressBar;
    }

    public static PanelContentLoadingBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static PanelContentLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing false here and calling addView below means inflate never attaches the view
        // itself. root may be null only when attachToRoot is false.
        View rootView = inflater.inflate(R.layout.panel_content_loading, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelContentLoadingBinding bind(View rootView) {

        int id;
        missingId:
        {
            // The root doubles as panelContentLoading, so a root that is not a FrameLayout fails
            // here with a ClassCastException.
            FrameLayout panelContentLoading = (FrameLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new PanelContentLoadingBinding((FrameLayout) rootView, panelContentLoading,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
