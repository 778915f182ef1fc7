package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;

/**
 * The one-device form of PairedDevicesCheck (AccountActivity's continue button with a single
 * device selected, run on the activity's executor): pairs the account device, and when that
 * succeeded, opens the pair screen for it on the main thread 500 ms later (ScanResultTask kind 5,
 * which refreshes the paired list and launches AccountPairDeviceActivity with the device's name
 * and type).
 */
public final class AccountSelectHandler implements Runnable {
    public final AccountActivity activity;
    public final UserDevice.Device device;

    public AccountSelectHandler(AccountActivity activity, UserDevice.Device device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void run() {
        activity.needsRefresh = activity.loginManager.pairedUserDevices(device);
        if (!activity.needsRefresh) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ScanResultTask(this, device, 5), 500L);
    }
}
