/*
 * Finishes the BarcodeRdpConnectingActivity it was built with whenever onAction runs. Every
 * actionId reaches a finish call: 0, 1 and any other value, including negative ones.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.scan.BarcodeRdpConnectingActivity;

public final class BarcodeRdpFinishListener implements TileActionCallback {
    public final int actionId;
    public final BarcodeRdpConnectingActivity activity;

    public BarcodeRdpFinishListener(BarcodeRdpConnectingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // com.motorola.mobiledesktop.TileActionCallback
    public final void onAction() {
        switch (this.actionId) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
