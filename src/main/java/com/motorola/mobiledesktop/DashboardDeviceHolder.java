package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of DeviceDashboardAdapter's device cards (view type 2): keeps the adapter it belongs to and the card's
 * SurfaceBinding.
 */
public final class DashboardDeviceHolder extends RecyclerView.ViewHolder {
    public final DeviceDashboardAdapter adapter;
    public final SurfaceBinding binding;

    public DashboardDeviceHolder(DeviceDashboardAdapter adapter, SurfaceBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
