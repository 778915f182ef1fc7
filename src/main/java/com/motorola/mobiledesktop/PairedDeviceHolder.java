package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A device row of AccountPairedDeviceAdapter; its item view is the binding's root.
 */
public final class PairedDeviceHolder extends RecyclerView.ViewHolder {
    public final AccountPairedDeviceAdapter adapter;
    public final ItemPairedDeviceBinding binding;

    public PairedDeviceHolder(AccountPairedDeviceAdapter adapter, ItemPairedDeviceBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
