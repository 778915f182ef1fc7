/*
 * Wraps the exported screen layout, a LinearLayout root with a ProgressBar. Only the progress bar
 * is searched for, and the root itself serves as the exported layout.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class ExportedActivityBinding {
    /**
     * Refers to the same LinearLayout instance as rootView, since bind passes the root for both
     * constructor arguments.
     */
    public final LinearLayout exportedLayout;
    public final ProgressBar progressBar;
    private final LinearLayout rootView;

    public static ExportedActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static ExportedActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.exported_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    private ExportedActivityBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar) {
        this.rootView = linearLayout;
        this.exportedLayout = linearLayout2;
        this.progressBar = progressBar;
    }

    public static ExportedActivityBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type fails with
        // ClassCastException rather than the missing-view message.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
        if (progressBar != null) {
            return new ExportedActivityBinding(linearLayout, linearLayout, progressBar);
        }
        // Reached only when progressBar is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
