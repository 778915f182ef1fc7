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

    /**
     * PkbAdapter's share-logo row (item_share_switch): built from the root alone; its binding
     * (a DilithiumPolyCodec view binding, kind 6) is put into itemBinding right after.
     */
    public Object itemBinding;

    public ItemViewHolder(android.view.View root) {
        super(root);
        this.adapter = null;
        this.binding = null;
    }
}
