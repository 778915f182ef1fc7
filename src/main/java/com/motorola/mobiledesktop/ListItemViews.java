/*
 * Holds the root ConstraintLayout of a list layout together with its CardView and RecyclerView,
 * all assigned once in the constructor and never reassigned.
 */
package com.motorola.mobiledesktop;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViews {
    public final CardView cardView;
    public final RecyclerView rwListView;
    public final ConstraintLayout rootView;

    public ListItemViews(ConstraintLayout rootView, CardView cardView,
                         RecyclerView rwListView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.rwListView = rwListView;
    }
}
