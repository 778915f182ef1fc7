package com.motorola.mobiledesktop;

/**
 * Runs on VrDashboardViewModel's single-thread executor: picks the device the VR dashboard shows
 * (fetchSelectTitle, which may block for a while). Kind 1 is queued when the paired devices
 * change (DeviceListListener2); the view model's first run at creation does the same pick.
 */
public final class DashboardRefreshTask implements Runnable {
    public final VrDashboardViewModel viewModel;
    public final int kind;

    public DashboardRefreshTask(VrDashboardViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.fetchSelectTitle();
    }
}
