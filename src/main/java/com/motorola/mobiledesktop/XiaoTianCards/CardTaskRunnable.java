package com.motorola.mobiledesktop.XiaoTianCards;

/**
 * mode 0 shows the device list. Any other value shows the not-found state for owner.
 */
public final class CardTaskRunnable implements Runnable {
    public final CardViewFactory$2 owner;
    public final int mode;

    public CardTaskRunnable(CardViewFactory$2 owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CardViewFactory$2.showDeviceList(this.owner);
                break;
            default:
                CardViewFactory$2.showNoFoundState(this.owner);
                break;
        }
    }
}
