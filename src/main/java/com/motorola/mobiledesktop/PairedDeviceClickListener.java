package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;

/**
 * A row button of AccountPairedDeviceAdapter. Kind 0 (the pair icon) pairs this one account
 * device the way the continue button does for a single selection (AccountSelectHandler on the
 * activity's executor); kind 1 (the delete icon, remove mode) unpairs and deletes it
 * (DeleteDeviceTask). Nothing happens while the adapter has no activity callback.
 */
public final class PairedDeviceClickListener implements View.OnClickListener {
    public final PairedDeviceHolder holder;
    public final UserDevice.Device device;
    public final int kind;

    public PairedDeviceClickListener(PairedDeviceHolder holder, UserDevice.Device device, int kind) {
        this.holder = holder;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AccountActivityHolder callback = this.holder.adapter.deviceCallback;
                if (callback == null) {
                    return;
                }
                AccountActivity activity = callback.activity;
                MotoDesktopLog.debug("AccountActivity", "onPair device:" + this.device);
                activity.executor.submit(new AccountSelectHandler(activity, this.device));
                return;
            }
            default:
                new DeleteDeviceTask(this.holder, this.device).run();
                return;
        }
    }
}
