package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.desktop.settings.managepcnotification.SyncNotificationClipboardActivity;

/**
 * Loads the notification app list of SyncNotificationClipboardActivity on its executor, and in
 * mode 0 also the server-paired devices for the device choice. It then posts
 * ClipboardDeviceListRefresher in the same mode to the UI thread.
 */
public final class LoadTask implements Runnable {
    public final SyncNotificationClipboardActivity activity;
    public final int mode;

    public LoadTask(SyncNotificationClipboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SyncNotificationClipboardActivity activity = this.activity;
        activity.loadNtfData();
        if (this.mode == 0) {
            activity.clipboardItems.clear();
            activity.clipboardItems.addAll(DeviceHelper.getInstance().getServerPairedDevices());
            // "none" stands for no chosen device, which has no serial number either.
            if (!TextUtils.isEmpty(activity.selectedRealId) && !TextUtils.equals("none", activity.selectedRealId)) {
                activity.selectedSn = DeviceHelper.getInstance().getSnByRealDeviceId(activity.selectedRealId);
            }
        }
        activity.runOnUiThread(new ClipboardDeviceListRefresher(activity, this.mode));
    }
}
