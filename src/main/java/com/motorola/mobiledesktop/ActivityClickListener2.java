/*
 * Click handler for the buttons of a barcode-connecting activity. The integer given at
 * construction selects what onClick does, and every branch ends by finishing the activity.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.scan.BaseBarcodeConnectingActivity;

public final class ActivityClickListener2 implements View.OnClickListener
{
    /**
     * Branch selector read in onClick. Values 0, 1, 7 and 9 have their own behaviour; any other
     * value only finishes the activity.
     */
    public final int action;
    public final BaseBarcodeConnectingActivity activity;

    public ActivityClickListener2(BaseBarcodeConnectingActivity activity, int i) 
    {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) 
    {
        BaseBarcodeConnectingActivity upInflater = this.activity;
        switch (action) {
            case 0: {
                int n = BaseBarcodeConnectingActivity.DEFAULT_FLAG;
                upInflater.getClass();
                MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "handleCancelBtn");
                // The pending connection is cancelled before the screen closes.
                upInflater.cancelConnect();
                upInflater.finish();
                break;
            }
            case 1: {
                int n2 = BaseBarcodeConnectingActivity.DEFAULT_FLAG;
                upInflater.finish();
                // Both case 1 and case 7 report to the core manager singleton, obtained with the
                // application context. Case 1 finishes first and then reports; case 7 reports
                // first.
                MotoDesktopCoreManager.getInstance(upInflater.getApplicationContext()).notifyDialogClosed();
                break;
            }
            case 7: {
                int n3 = BaseBarcodeConnectingActivity.DEFAULT_FLAG;
                MotoDesktopCoreManager.getInstance(upInflater.getApplicationContext()).notifyDialogConfirmed();
                upInflater.finish();
                break;
            }
            case 9: {
                int n4 = BaseBarcodeConnectingActivity.DEFAULT_FLAG;
                upInflater.getClass();
                // Fine-location permission is requested and the activity is finished in the same
                // click.
                PermissionHelper.requestPermissions(upInflater, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                upInflater.finish();
                break;
            }
            default: {
                int n5 = BaseBarcodeConnectingActivity.DEFAULT_FLAG;
                upInflater.finish();
                break;
            }
        }
    }
}
