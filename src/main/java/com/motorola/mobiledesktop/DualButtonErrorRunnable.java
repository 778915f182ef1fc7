package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.scan.BaseBarcodeConnectingActivity;

/**
 * Posted to the UI thread by BaseBarcodeConnectingActivity.onFailure for errors the user can fix
 * (turn on location, grant the permission): the connecting view gives way to the error view with
 * the message, the OK button is relabelled with the fixing action, and both buttons get their
 * listeners. Requires initViews to have run.
 */
public final class DualButtonErrorRunnable implements Runnable {
    public final BaseBarcodeConnectingActivity activity;
    public final int messageRes;
    public final int okTextRes;
    public final View.OnClickListener okListener;
    public final View.OnClickListener cancelListener;

    public DualButtonErrorRunnable(BaseBarcodeConnectingActivity activity, int messageRes, int okTextRes, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.activity = activity;
        this.messageRes = messageRes;
        this.okTextRes = okTextRes;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run() {
        BaseBarcodeConnectingActivity activity = this.activity;
        activity.connectingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorTextView.setText(this.messageRes);
        activity.errorOkButton.setText(this.okTextRes);
        activity.errorOkButton.setOnClickListener(this.okListener);
        activity.errorCancelButton.setVisibility(View.VISIBLE);
        activity.errorCancelButton.setOnClickListener(this.cancelListener);
    }
}
