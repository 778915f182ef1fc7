package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.iot.ui.IotProviderView;

/**
 * An IoT provider row of DeviceDashboardAdapter (view type 1): the adapter it belongs to and the
 * provider view, which is the row itself.
 */
public final class IotViewHolder extends RecyclerView.ViewHolder {
    public final DeviceDashboardAdapter adapter;
    public final IotProviderView view;

    public IotViewHolder(DeviceDashboardAdapter adapter, IotProviderView view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }
}
