package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Row of the nearby IoT device list (MultiTypeListAdapter list 6). The binding holds root, icon,
 * name and status views in its owner, module, store and factory fields; the root must be a
 * ConstraintLayout.
 */
public final class IotDeviceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final BleDeviceManager binding;

    public IotDeviceViewHolder(MultiTypeListAdapter adapter, BleDeviceManager binding) {
        super((ConstraintLayout) binding.owner);
        this.adapter = adapter;
        this.binding = binding;
    }
}
