package com.motorola.mobiledesktop;

import android.view.View;

/**
 * The delete icon of a dashboard tile in edit mode: kind 0 on a device tile (DeviceDashboardAdapter),
 * kind 1 on an IoT provider tile (IotProviderView). Both hand the tile to the list's callback
 * (ConfigCallback.onDeleteClick: removes the tile record, or explains that the last tile stays).
 */
public final class TileClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfigCallback callback;
    public final DashboardDeviceAdapter device;

    public TileClickListener(ConfigCallback callback, DashboardDeviceAdapter device, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                this.callback.onDeleteClick(this.device);
                return;
            default:
                return;
        }
    }
}
