package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Device card row of the add-devices list: the adapter that made it and the card's views (icon, QR image, name,
 * description; the card's ConstraintLayout is the item view).
 */
public final class DeviceCardViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final AppStreamTaskManager binding;

    public DeviceCardViewHolder(MultiTypeListAdapter adapter, AppStreamTaskManager binding) {
        super((ConstraintLayout) binding.items);
        this.adapter = adapter;
        this.binding = binding;
    }
}
