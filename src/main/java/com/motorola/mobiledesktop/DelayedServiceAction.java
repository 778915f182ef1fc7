/*
 * Runnable that runs one of two deferred actions on an RdpServiceHelper, chosen by mode. Mode 0
 * clears the connect status and its map, gives any remote client service id 1 and calls notifyStop
 * on it, then resets the helper. Any other mode shows the "PC already in use" toast.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.RdpServiceHelper;

public final class DelayedServiceAction implements Runnable {
    public final int mode;
    public final RdpServiceHelper service;

    public DelayedServiceAction(RdpServiceHelper service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RdpServiceHelper service = this.service;
                service.connectStatus = 0;
                service.connectStatusMap.clear();
                if (service.remoteClient != null) {
                    service.remoteClient.setServiceId(1);
                    service.notifyStop(service.remoteClient);
                }
                service.reset();
                break;
            default:
                RdpServiceHelper service2 = this.service;
                ToastHelper.makeText(service2.context, R.string.pc_already_in_use, 0).show();
                break;
        }
    }
}
