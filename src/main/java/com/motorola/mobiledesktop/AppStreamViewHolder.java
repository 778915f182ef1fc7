package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the app stream list (MultiTypeListAdapter view type 11): the adapter whose listener gets
 * the row's clicks and the row's binding, whose root is the holder's itemView.
 */
public final class AppStreamViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ItemBinding binding;

    public AppStreamViewHolder(MultiTypeListAdapter adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
