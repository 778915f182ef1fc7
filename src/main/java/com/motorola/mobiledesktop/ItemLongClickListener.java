package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.DevicesListFragment;

/**
 * Long press on a dashboard tile (DeviceDashboardAdapter, position captured at bind). Kind 0, in
 * edit mode: the tile is dragged at once. Kind 1, outside edit mode: the list enters edit mode
 * (DashboardViewModel.flag, which DevicesListFragment observes to set isEditMode and rebind the
 * tiles with their drag listeners) and the drag of this tile starts once that rebind has run
 * (DeferredTask kind 3, posted to the tile).
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final int position;
    public final DeviceDashboardAdapter adapter;

    public ItemLongClickListener(DeviceDashboardAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        DeviceDashboardAdapter deviceDashboardAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                deviceDashboardAdapter.startDrag(this.position, view);
                return true;
            default:
                ChannelHandler itemCallback = deviceDashboardAdapter.itemCallback;
                if (itemCallback == null) {
                    return false;
                }
                ((DevicesListFragment) itemCallback.state).mVm.setFlag(true);
                view.post(new DeferredTask(deviceDashboardAdapter, view, this.position, 3));
                return true;
        }
    }
}
