/*
 * Holds a ConstraintLayout and a RecyclerView together, so both views can be passed around as one
 * fixed pair.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutViews {
    public final ConstraintLayout layout;
    public final RecyclerView recyclerView;

    public RecyclerLayoutViews(ConstraintLayout layout, RecyclerView recyclerView) {
        this.layout = layout;
        this.recyclerView = recyclerView;
    }
}
