package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.DeviceNavFragment;

/**
 * Posted to DeviceNavFragment's view when a service 15 client connects (kind 1) or stops (kind 0).
 * Both kinds rebuild the toolbar, whose audio icon follows the active services.
 */
public final class DeviceNavRefreshTask implements Runnable {
    public final RemoteClientListenerAdapter target;
    public final int kind;

    public DeviceNavRefreshTask(RemoteClientListenerAdapter remoteClientListenerAdapter, int i) {
        this.kind = i;
        this.target = remoteClientListenerAdapter;
    }

    @Override
    public final void run() {
        ((DeviceNavFragment) this.target.target).refreshCommonUI();
    }
}
