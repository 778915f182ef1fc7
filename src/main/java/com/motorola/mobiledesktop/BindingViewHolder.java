/*
 * Turns a DeviceStateCache binding into a RecyclerView view holder whose item view is the
 * binding's store view, and keeps the owning AppListAdapter.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BindingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AppListAdapter adapter;
    public final DeviceStateCache binding;

    public BindingViewHolder(AppListAdapter adapter, DeviceStateCache binding) {
        // The binding's store must be a ConstraintLayout, or this cast throws ClassCastException.
        super((ConstraintLayout) binding.store);
        this.adapter = adapter;
        this.binding = binding;
    }
}
