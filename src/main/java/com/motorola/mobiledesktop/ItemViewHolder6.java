package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder6 extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public final ItemListAdapter adapter;

    public ItemViewHolder6(ItemListAdapter adapter, ItemBinding binding) {
        // binding.getRoot() must be the row's root ConstraintLayout, since it becomes this holder's
        // itemView.
        super((ConstraintLayout) binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
