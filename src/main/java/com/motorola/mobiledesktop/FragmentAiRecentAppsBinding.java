package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_ai_recent_apps; AIRecentAppsFragment.java looks each one up and passes it in.
 */
public final class FragmentAiRecentAppsBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    public FragmentAiRecentAppsBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
