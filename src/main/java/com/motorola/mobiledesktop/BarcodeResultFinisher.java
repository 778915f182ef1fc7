/*
 * Callback that closes a BarcodeResultActivity when its tile action fires.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

public final class BarcodeResultFinisher implements TileActionCallback {
    public final int kind;
    public final BarcodeResultActivity activity;

    public BarcodeResultFinisher(BarcodeResultActivity barcodeResultActivity, int i) {
        this.kind = i;
        this.activity = barcodeResultActivity;
    }

    @Override // com.motorola.mobiledesktop.TileActionCallback
    public final void onAction() {
        Activity activity = this.activity;
        // Every kind, including values other than 0 and 1, finishes the activity, so kind only
        // tells instances apart and does not change the outcome.
        switch (this.kind) {
            case 0:
                int i = BarcodeResultActivity.DEFAULT_STATE;
                activity.finish();
                return;
            case 1:
                int i2 = BarcodeResultActivity.DEFAULT_STATE;
                activity.finish();
                return;
            default:
                int i3 = BarcodeResultActivity.DEFAULT_STATE;
                activity.finish();
                return;
        }
    }
}
