/*
 * View binding for the small panel layout, whose root is itself a BarView with no looked-up
 * children; getRoot returns it typed as BarView.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.BarView;

public final class PanelSmallLayoutBinding {

    private final BarView rootView;

    private PanelSmallLayoutBinding(BarView rootView) {
        this.rootView = rootView;
    }

    public static PanelSmallLayoutBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * root must not be null when attachToRoot is true, because addView is called on it.
     */
    public static PanelSmallLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.panel_small_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PanelSmallLayoutBinding bind(View rootView) {

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the inflated or passed root to be a BarView.
        return new PanelSmallLayoutBinding((BarView) rootView);
    }

    public BarView getRoot() {
        return rootView;
    }
}
