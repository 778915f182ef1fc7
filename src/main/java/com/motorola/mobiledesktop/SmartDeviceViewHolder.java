package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.dashboard.ui.DashboardTileItemView;

/**
 * A device tile row of DeviceDashboardAdapter (view types other than 1 and 2): the adapter it
 * belongs to and the tile view, which is the row itself.
 */
public final class SmartDeviceViewHolder extends RecyclerView.ViewHolder {
    public final DeviceDashboardAdapter adapter;
    public final DashboardTileItemView view;

    public SmartDeviceViewHolder(DeviceDashboardAdapter adapter, DashboardTileItemView view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }
}
