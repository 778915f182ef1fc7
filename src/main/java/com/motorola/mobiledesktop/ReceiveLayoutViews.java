/*
 * Holds view references for a receive layout: two TextViews and one RecyclerView.
 */
package com.motorola.mobiledesktop;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ReceiveLayoutViews {
    public final TextView listView;
    public final TextView summaryView;
    public final RecyclerView titleView;

    /**
     * The ConstraintLayout argument is not stored; only the two TextViews and the RecyclerView are
     * kept.
     */
    public ReceiveLayoutViews(ConstraintLayout constraintLayout, TextView textView, TextView textView2, RecyclerView recyclerView) {
        this.listView = textView;
        this.summaryView = textView2;
        this.titleView = recyclerView;
    }
}
