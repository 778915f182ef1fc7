package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implementation of RecyclerView.ViewHolder.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final DisplayWindowFactory binding;
    public final MultiTypeAdapter adapter;

    /**
     * The factory's root must be a FrameLayout, and it becomes the holder's item view.
     */
    public ItemViewHolder(MultiTypeAdapter multiTypeAdapter, DisplayWindowFactory displayWindowFactory) {
        super((FrameLayout) displayWindowFactory.root);
        this.adapter = multiTypeAdapter;
        this.binding = displayWindowFactory;
    }
}
