package com.motorola.mobiledesktop;

/**
 * Runnable posted on a connectivity handler, switching on kind: kind 0 drops the service
 * listener registered under serviceId on the ConnectivityManager2 (the counterpart of
 * addServiceListener, posted when the screen that registered it goes away). Kind 1 (the cloud
 * broker power-saving disconnect on ConnectionController) is not written: ConnectionController
 * is not in the tree.
 */
public final class PowerSavingTask implements Runnable {
    public final Object target;
    public final int serviceId;
    public final int kind;

    public PowerSavingTask(Object target, int serviceId, int kind) {
        this.target = target;
        this.serviceId = serviceId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConnectivityManager2 manager = (ConnectivityManager2) this.target;
                MotoDesktopLog.debug("R4ConnectivityManager", "removeServiceListener serviceId:" + this.serviceId);
                manager.serviceListeners.remove(this.serviceId);
                return;
            default:
                MotoDesktopLog.warn("R4ConnectivityManager", "PowerSavingTask kind not handled: " + this.kind);
        }
    }
}
