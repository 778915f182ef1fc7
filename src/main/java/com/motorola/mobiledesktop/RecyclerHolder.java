package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder extends RecyclerView.ViewHolder {
    public final MenuItemAdapter adapter;
    public final ItemViewHolder16 binding;

    public RecyclerHolder(MenuItemAdapter adapter, ItemViewHolder16 viewBinding) {
        // The superclass gets the binding's root view (the container row), and the holder keeps
        // both the adapter and the binding.
        super(viewBinding.container);
        this.adapter = adapter;
        this.binding = viewBinding;
    }
}
