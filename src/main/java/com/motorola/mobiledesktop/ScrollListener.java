package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives scroll callbacks from a RecyclerView.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState     The updated scroll state.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx The amount of horizontal scroll.
     * @param dy The amount of vertical scroll.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
}
