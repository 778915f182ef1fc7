package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one grid cell of the share hub file list (SharehubFilesAdapter view type 1): the
 * cell's binding and the adapter that binds it.
 */
public final class GridViewHolder extends RecyclerView.ViewHolder {
    public final SharehubFilesAdapter adapter;
    public final SharehubFilesUiGridItemBinding binding;

    public GridViewHolder(SharehubFilesAdapter adapter, SharehubFilesUiGridItemBinding binding) {
        super((View) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
