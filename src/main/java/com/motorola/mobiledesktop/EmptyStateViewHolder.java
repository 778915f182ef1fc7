package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty-state row of DisplaysAdapter (view type 4): the adapter and the searching item's views
 * (ChainedSignatureHelper.inflateSearchingItem: root, image, animation, text).
 */
public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
    public final DisplaysAdapter adapter;
    public final ChainedSignatureHelper binding;

    public EmptyStateViewHolder(DisplaysAdapter adapter, ChainedSignatureHelper binding) {
        super((View) binding.primary);
        this.adapter = adapter;
        this.binding = binding;
    }
}
