/*
 * Binds the panel bar layout, whose root is itself a BarView custom view, so the binding exposes
 * only that root with its concrete type.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.BarView;

public final class PanelBarLayoutBinding {
    private final BarView rootView;

    public static PanelBarLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    public static PanelBarLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.panel_bar_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Gives typed access to the BarView root, while getRoot returns the same object as a plain
     * View.
     */
    public BarView getRootView() {
        return this.rootView;
    }

    private PanelBarLayoutBinding(BarView barView) {
        this.rootView = barView;
    }

    /**
     * A null view throws NullPointerException with the message rootView, and a non-null view of
     * another class fails the BarView cast instead.
     */
    public static PanelBarLayoutBinding bind(View view) {
        if (view != null) {
            return new PanelBarLayoutBinding((BarView) view);
        }
        throw new NullPointerException("rootView");
    }
}
