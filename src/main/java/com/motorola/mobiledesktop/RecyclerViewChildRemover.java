/*
 * Removes one child view of a RecyclerView by index, first telling the RecyclerView that the child
 * is detached and clearing its animation.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewChildRemover {
    public final RecyclerView recyclerView;

    public RecyclerViewChildRemover(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void removeChildAt(int i) {
        RecyclerView recyclerView = this.recyclerView;
        View childAt = recyclerView.getChildAt(i);
        // When no child exists at the index, the notification is skipped, but removeViewAt still
        // runs.
        if (childAt != null) {
            recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    public RecyclerViewChildRemover(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
