/*
 * Closes the device connecting dialog when an event concerns service 15. run() checks that the
 * stored remote client is non-null and reports service id 15, then finishes the
 * DeviceConnectingDialogActivity held as the listener adapter's target.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.output.DeviceConnectingDialogActivity;

public final class DeviceConnectingFinishTask implements Runnable {
    public final RemoteClient remoteClient;
    public final RemoteClientListenerAdapter target;
    public final int kind;

    public DeviceConnectingFinishTask(RemoteClientListenerAdapter remoteClientListenerAdapter, RemoteClient remoteClient, int i) {

        this.kind = i;
        this.target = remoteClientListenerAdapter;
        this.remoteClient = remoteClient;
    }


    @Override
    public final void run() {

        // Both branches run the same check, so kind does not change the outcome. A null client or
        // any other service id leaves the dialog open.
        switch (this.kind) {
            case 0: {
                RemoteClientListenerAdapter remoteClientListenerAdapter = this.target;

                RemoteClient remoteClient = this.remoteClient;
                if (remoteClient != null && 15 == remoteClient.getServiceId()) {
                    ((DeviceConnectingDialogActivity) remoteClientListenerAdapter.target).finish();
                }
                break;
            }
            default: {
                RemoteClientListenerAdapter remoteClientListenerAdapter2 = this.target;

                RemoteClient remoteClient = this.remoteClient;
                if (remoteClient != null && 15 == remoteClient.getServiceId()) {
                    ((DeviceConnectingDialogActivity) remoteClientListenerAdapter2.target).finish();
                }
            }
        }
    }
}
