/*
 * Runs one of two checks on a BarcodeResultActivity, chosen by kind, about whether the scanned
 * dongle's wifi display was found. Any kind other than 0 logs the outcome with the dongle info
 * and, when no display was found, posts a kind-0 task through runOnUiThread. That kind-0 task
 * checks the display again and shows the unavailable-device error with an OK button only if it is
 * still missing.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

public final class BarcodeResultTask implements Runnable {
    public final BarcodeResultActivity activity;
    public final int kind;

    public BarcodeResultTask(BarcodeResultActivity barcodeResultActivity, int i) {
        this.kind = i;
        this.activity = barcodeResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BarcodeResultActivity barcodeResultActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The field is read again at run time, so a display found between posting and
                // running suppresses the dialog.
                if (barcodeResultActivity.wifiDisplay == null) {
                    barcodeResultActivity.showErrorState(R.string.dialog_miracast_unavailable_device_barcode, 0, R.string.dialog_ok, new BarcodeResultClickListener(barcodeResultActivity, 3));
                    return;
                }
                return;
            default:
                if (barcodeResultActivity.wifiDisplay == null) {
                    MotoDesktopLog.warnNoDetail("BarcodeResultActivity",
                            "tryConnectAfterScan there is not find the display, mac=" + barcodeResultActivity.barcodeData.dongleInfo);
                    // The error dialog is not shown here; it is posted as a new kind-0 task so
                    // that it is shown on the UI thread.
                    barcodeResultActivity.runOnUiThread(new BarcodeResultTask(barcodeResultActivity, 0));
                    return;
                }
                MotoDesktopLog.warnNoDetail("BarcodeResultActivity",
                        "tryConnectAfterScan find the display, mac=" + barcodeResultActivity.barcodeData.dongleInfo
                        + " don`t need to show the unavailable dialog");
                return;
        }
    }
}
