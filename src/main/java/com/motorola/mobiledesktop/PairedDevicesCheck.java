/*
 * Runnable that re-checks pairing for each device through the activity's login manager, then posts
 * a ScanResultTask to the main thread after 500 ms.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;

import java.util.ArrayList;

public final class PairedDevicesCheck implements Runnable {

    public final AccountActivity activity;
    public final ArrayList devices;

    public PairedDevicesCheck(AccountActivity activity, ArrayList devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public final void run() {
        // needsRefresh holds the last result and the loop stops at the first false, so it ends
        // true only if every device returned true; an empty list leaves it false.
        activity.needsRefresh = false;
        for (UserDevice.Device device : (ArrayList<UserDevice.Device>) devices) {
            activity.needsRefresh = activity.loginManager.pairedUserDevices(device);
            if (!activity.needsRefresh) {
                break;
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ScanResultTask(this, devices, 6),
                500L);
    }
}
