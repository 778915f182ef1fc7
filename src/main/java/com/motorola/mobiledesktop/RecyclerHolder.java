package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.y;

public final class RecyclerHolder extends y {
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
