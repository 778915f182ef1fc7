package com.motorola.mobiledesktop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A feature row of the VR feature list (DeviceListAdapter's rows, DeviceCapability items): keeps
 * its adapter so ClickRouter kind 22 hands the row's tile to the adapter's clickListener, as kind
 * 21 does for DeviceViewHolder2's device rows.
 */
public final class CapabilityViewHolder extends RecyclerView.ViewHolder {
    public final DeviceListAdapter adapter;

    public CapabilityViewHolder(DeviceListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
