/*
 * Defers one of two DisplayScanObserver UI changes into a Runnable: mode 0 shows the device list,
 * and any other mode shows the no-device-found state.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

public final class CardTaskRunnable implements Runnable {
    public final DisplayScanObserver owner;
    public final int mode;

    public CardTaskRunnable(DisplayScanObserver owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.showDeviceList();
                break;
            default:
                this.owner.showNoFoundState();
                break;
        }
    }
}
