package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder extends RecyclerView.ViewHolder {
    public final MenuItemAdapter adapter;
    public final ButtonBinding binding;

    public RecyclerHolder(MenuItemAdapter adapter, ButtonBinding viewBinding) {
        // The superclass gets the binding's root view, and the holder keeps both the adapter and
        // the binding.
        super(viewBinding.root);
        this.adapter = adapter;
        this.binding = viewBinding;
    }
}
