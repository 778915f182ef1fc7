/*
 * View binding that holds a root LinearLayout and the RecyclerView inside it; getRoot returns the
 * stored root.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinder implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    /**
     * The binding of activity_pc_panel_settings: root is the layout's LinearLayout.
     */
    public RecyclerViewBinder(LinearLayout root, RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Leaves rootView null, so getRoot() returns null for bindings made this way.
     */
    public RecyclerViewBinder(RecyclerView recyclerView) {
        this(null, recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
