package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Runs PcActivity's service failure on the UI thread: the unconnected view comes back and the
 * failure code goes to the view model's errorState, whose observer shows the result dialog.
 */
public final class FailureRunnable implements Runnable {
    public final PcActivity activity;
    public final RemoteClient remoteClient;
    public final int serviceId;
    public final int code;

    public FailureRunnable(PcActivity activity, RemoteClient remoteClient, int serviceId, int code) {
        this.activity = activity;
        this.remoteClient = remoteClient;
        this.serviceId = serviceId;
        this.code = code;
    }

    @Override
    public final void run() {
        PcActivity.updateUiToUnConnected(activity, serviceId);
        activity.adapter.notifyDataSetChanged();
        activity.mNoConnectDeviceListAdapter.notifyDataSetChanged();
        activity.mPresentationViewModel.errorState.setValue(code);
    }
}
