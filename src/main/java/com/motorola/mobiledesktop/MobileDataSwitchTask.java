package com.motorola.mobiledesktop;

import com.motorola.filestation.FileStationR4Dispatcher;

/**
 * Tells the peers of a changed "sync over mobile data" switch, after ShareHubSettingsActivity
 * stored it. kind 1: every online PC gets command 2012 with the new value.
 */
public final class MobileDataSwitchTask implements Runnable {
    public final boolean enabled;
    public final int kind;

    public MobileDataSwitchTask(boolean enabled, int kind) {
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                FileStationR4Dispatcher.getInstance().notifyMobileDataSwitchStatusToAllPc(this.enabled);
                return;
            default:
                return;
        }
    }
}
