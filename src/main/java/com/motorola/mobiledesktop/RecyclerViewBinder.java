package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewBinder implements ViewHolderBinder {
    public final RecyclerView recyclerView;

    /**
     * root is accepted but not kept; only recyclerView is stored.
     */
    public RecyclerViewBinder(LinearLayout root, RecyclerView recyclerView) {
        this(recyclerView);
    }

    public RecyclerViewBinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
