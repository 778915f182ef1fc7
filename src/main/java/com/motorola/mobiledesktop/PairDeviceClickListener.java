package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.account.AccountPairDeviceActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

/**
 * AccountPairDeviceActivity's buttons: 0 cancel, 1 get started (the dashboard with the synced
 * devices), 2 add another device. Each closes the paired-devices screen.
 */
public final class PairDeviceClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountPairDeviceActivity activity;

    public PairDeviceClickListener(AccountPairDeviceActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountPairDeviceActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                break;
            case 1:
                Utils.startActivityWithBounds(activity, new Intent(activity, DashBoardActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, AddDevicesActivity.class));
                break;
        }
        activity.finish();
    }
}
