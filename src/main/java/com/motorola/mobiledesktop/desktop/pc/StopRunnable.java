package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Runs PcActivity's service stop on the UI thread: the screen goes back to its unconnected view
 * for the stopped service and the device rows are drawn again.
 */
public final class StopRunnable implements Runnable {
    public final PcActivity activity;
    public final RemoteClient remoteClient;
    public final int serviceId;

    public StopRunnable(PcActivity activity, RemoteClient remoteClient, int serviceId) {
        this.activity = activity;
        this.remoteClient = remoteClient;
        this.serviceId = serviceId;
    }

    @Override
    public final void run() {
        PcActivity.updateUiToUnConnected(activity, serviceId);
        activity.adapter.notifyDataSetChanged();
        activity.mNoConnectDeviceListAdapter.notifyDataSetChanged();
    }
}
