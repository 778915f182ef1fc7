/*
 * Deletes one account device. It finds the matching entry in the adapter's paired-device list,
 * submits a DispatchRunnable6 for it to the activity's executor, removes it from the activity's
 * list, refreshes the adapter and shows a toast. It then asks the login manager to delete the
 * device. The whole task does nothing when the adapter has no deviceCallback.
 */
package com.motorola.mobiledesktop;

import android.widget.Toast;

import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.lenovoid.UserDevice;

import java.util.Iterator;

public final class DeleteDeviceTask implements Runnable {
    public final PairedDeviceHolder holder;
    public final UserDevice.Device userDevice;

    public DeleteDeviceTask(PairedDeviceHolder pairedDeviceHolder, UserDevice.Device device) {
        this.holder = pairedDeviceHolder;
        this.userDevice = device;
    }

    @Override
    public final void run() {
        PairedDeviceHolder pairedDeviceHolder = this.holder;
        AccountPairedDeviceAdapter accountPairedDeviceAdapter = pairedDeviceHolder.adapter;
        if (accountPairedDeviceAdapter.deviceCallback != null) {
            Iterator it = accountPairedDeviceAdapter.mPairedDeviceList.iterator();
            AccountPairedDeviceAdapter accountPairedDeviceAdapter2;
            UserDevice.Device device;
            // Stops at the first entry whose deviceId isSameDevice reports as matching, so later
            // duplicates are left alone. The adapter and device locals are assigned before the
            // exit test on every pass, so they are set even when no entry matches.
            while (true) {
                boolean hasNext = it.hasNext();
                accountPairedDeviceAdapter2 = pairedDeviceHolder.adapter;
                device = this.userDevice;
                if (!hasNext) {
                    break;
                }
                PairedDeviceConnectStateModel pairedDevice2 = (PairedDeviceConnectStateModel) it.next();
                DeviceHelper instance = DeviceHelper.getInstance();
                pairedDeviceHolder.itemView.getContext();
                if (!instance.isSameDevice(device.deviceId, pairedDevice2.deviceId)) {
                    continue;
                }
                AccountActivity accountActivity = accountPairedDeviceAdapter2.deviceCallback.activity;
                accountActivity.executor.submit(new DispatchRunnable6(pairedDevice2, 5));
                // When the entry is already missing from the activity's list, the removal, the
                // adapter refresh and the toast are all skipped, but the background task has still
                // been submitted.
                if (accountActivity.pairedDeviceList.contains(pairedDevice2)) {
                    accountActivity.pairedDeviceList.remove(pairedDevice2);
                    accountActivity.deviceAdapter.setPairedDeviceList(accountActivity.pairedDeviceList);
                    Toast.makeText(accountActivity, R.string.toast_device_unpaired, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            AccountActivityHolder accountActivityHolder = accountPairedDeviceAdapter2.deviceCallback;
            MotoDesktopLog.debug("AccountActivity", "onDelete device:" + device);
            // deleteUserDevice runs whether or not a matching entry was found in the paired list.
            accountActivityHolder.activity.loginManager.deleteUserDevice(device);
        }
    }
}
