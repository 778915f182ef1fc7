/*
 * Reloads the app list of a SelectAppActivity, then posts a TaskDispatcher3 with argument 1 onto
 * the activity's UI thread.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.readyfor.settings.SelectAppActivity;

public final class SelectAppTask implements Runnable {
    public final SelectAppActivity activity;
    public final int mode;

    public SelectAppTask(SelectAppActivity selectAppActivity, int i) {
        this.mode = i;
        this.activity = selectAppActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SelectAppActivity selectAppActivity = this.activity;
        // Mode 0 also appends the server's paired devices to entries after loading apps, so they
        // follow the apps in the list; every other mode only loads the apps.
        switch (this.mode) {
            case 0:
                int flag = SelectAppActivity.DEFAULT_FLAG;
                selectAppActivity.loadApps();
                selectAppActivity.entries.addAll(DeviceHelper.getInstance().getServerPairedDevices());
                InstantSharingManager.getInstance(selectAppActivity.getApplicationContext()).getClass();
                TextUtils.equals("none", null);
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                selectAppActivity.getApplicationContext();
                deviceHelper.getSnByRealDeviceId(null);
                // In both branches, posting comes only after the list has been filled.
                selectAppActivity.runOnUiThread(new TaskDispatcher3(selectAppActivity, 1));
                return;
            default:
                int defaultFlag = SelectAppActivity.DEFAULT_FLAG;
                selectAppActivity.loadApps();
                selectAppActivity.runOnUiThread(new TaskDispatcher3(selectAppActivity, 1));
                return;
        }
    }
}
