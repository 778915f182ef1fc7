package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Runs a service start on the UI thread, switching on kind. Kind 3: PcActivity; the starting
 * client goes to the view model's serviceStatus, whose observer draws the device rows again.
 */
public final class StartRunnable implements Runnable {
    public final Object target;
    public final RemoteClient remoteClient;
    public final int kind;

    public StartRunnable(Object target, RemoteClient remoteClient, int kind) {
        this.target = target;
        this.remoteClient = remoteClient;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                PcActivity activity = (PcActivity) this.target;
                activity.mPresentationViewModel.serviceStatus.setValue(this.remoteClient);
                return;
            }
            default:
        }
    }
}
