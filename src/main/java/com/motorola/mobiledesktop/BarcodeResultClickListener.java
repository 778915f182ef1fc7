/*
 * Routes a click on the barcode result screen to one action on the BarcodeResultActivity, chosen
 * by the mode number fixed at construction. Several modes close the activity, and some first
 * cancel a pending display connection when the scanned barcode is a dongle barcode. Modes 4 and 6
 * keep the activity open: they act on the hotspot or on location, then swap the error view for the
 * connecting view. Mode 5 asks for Wi-Fi to be enabled and marks the activity as resumed from
 * settings.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

public final class BarcodeResultClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. Values 0 to 6 each have their own action, and any other
     * value just finishes the activity.
     */
    public final int mode;
    public final BarcodeResultActivity activity;

    public BarcodeResultClickListener(BarcodeResultActivity barcodeResultActivity, int i) {
        this.mode = i;
        this.activity = barcodeResultActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        BarcodeResultActivity barcodeResultActivity = this.activity;
        switch (this.mode) {
            case 0:
                // For a dongle barcode this click does nothing and the screen stays up; for any
                // other barcode it closes.
                if (!barcodeResultActivity.barcodeData.isDongleBarcode()) {
                    barcodeResultActivity.finish();
                    return;
                }
                return;
            case 1:
                i = BarcodeResultActivity.DEFAULT_STATE;
                MotoDesktopLog.debug("BarcodeResultActivity", "handleCancelBtn");
                if (barcodeResultActivity.barcodeData.isDongleBarcode()) {
                    MotoDesktopLog.debug("BarcodeResultActivity", "cancelDongleConnect");
                    // Only a dongle barcode has a display connection to cancel here; for other
                    // barcodes the request and listener cleanup below still runs.
                    NearbyDisplaysRepository.getInstance().cancelConnectDisplay();
                }
                // The dongle connection, then all pending requests, then the listeners are
                // released before the activity finishes.
                BarcodeResultActivity.cancelAllRequest();
                barcodeResultActivity.clearListeners();
                barcodeResultActivity.finish();
                return;
            case 2:
                i = BarcodeResultActivity.DEFAULT_STATE;
                barcodeResultActivity.finish();
                return;
            case 3:
                i = BarcodeResultActivity.DEFAULT_STATE;
                if (barcodeResultActivity.barcodeData.isDongleBarcode()) {
                    MotoDesktopLog.debug("BarcodeResultActivity", "cancelDongleConnect");
                    NearbyDisplaysRepository.getInstance().cancelConnectDisplay();
                }
                barcodeResultActivity.finish();
                return;
            // The activity stays open. The error view is hidden and the connecting view
            // shown.
            case 4:
                i = BarcodeResultActivity.DEFAULT_STATE;
                MotoDesktopLog.debug("BarcodeResultActivity", " turn off hotspot");
                barcodeResultActivity.motoDesktopCoreManager.stopHotspot();
                barcodeResultActivity.errorLayout.setVisibility(View.GONE);
                barcodeResultActivity.connectingLayout.setVisibility(View.VISIBLE);
                return;
            case 5:
                i = BarcodeResultActivity.DEFAULT_STATE;
                MotoDesktopLog.debug("BarcodeResultActivity", "go Activity to turn on wifi");
                // The flag is set before setWifiEnabled(). Unlike modes 4 and 6, this mode leaves
                // the error and connecting views as they are.
                barcodeResultActivity.resumedFromSettings = true;
                MotoDesktopCoreManager.getInstance(barcodeResultActivity).setWifiEnabled();
                return;
            case 6:
                i = BarcodeResultActivity.DEFAULT_STATE;
                MotoDesktopLog.debug("BarcodeResultActivity", " turn on location");
                MotoDesktopCoreManager.getInstance(barcodeResultActivity).setLocationEnabled();
                barcodeResultActivity.errorLayout.setVisibility(View.GONE);
                barcodeResultActivity.connectingLayout.setVisibility(View.VISIBLE);
                return;
            default:
                i = BarcodeResultActivity.DEFAULT_STATE;
                barcodeResultActivity.finish();
                return;
        }
    }
}
