/*
 * Handles two broadcasts. BLE GATT data is handed to a background task, so onReceive returns
 * quickly. A device-id change request, when the BLE service switch is on and Bluetooth permissions
 * are held, makes a new device id, pushes it to the BLE service and to mDNS, notifies the QR code
 * listeners, and schedules the next change. When the switch is off, it cancels the pending change
 * alarm instead.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.motorola.bleservice.IMotoBleService;
import com.motorola.readyfor.pairing.ui.QRcodeFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RdpReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.motorola.bleservice.action.GATT_DATA_RECEIVED".equals(action)) {
                // Each broadcast gets a fresh single-thread executor that runs the task with code
                // 12 off the main thread; shutdown lets that one task finish and then ends the
                // thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new RemoteTaskRunnable(this, 12, intent, context));
                executor.shutdown();
            } else if ("com.motorola.mobiledesktop.action_change_broadcast_device_id".equals(action)) {
                boolean isBroadcastEnabled = MotoDiscoveryManager.getInstance(context).isBleServiceSwitchOn();
                boolean hasBluetoothPermissions = BleUtils.hasBluetoothPermissions(context);
                MotoDesktopLog.debug("RdpReceiver", "receive ACTION_CHANGE_BROADCAST_DEVICE_ID:" + isBroadcastEnabled + ", hasBlePermission:" + hasBluetoothPermissions);
                if (isBroadcastEnabled) {
                    if (hasBluetoothPermissions) {
                        MotoDiscoveryManager manager = MotoDiscoveryManager.getInstance(context);
                        MotoDesktopLog.debug("BleBroadcastHelper", "newNonceDeviceIdBytes");
                        // A fresh nonce is generated for the new broadcast device id
                        byte[] deviceIdBytes = ByteRangeChecker.getDeviceIdBytes(context);
                        MotoDesktopLog.debug("MotoDiscoveryManager", "changeBleBroadcastDeviceId mMotoBleService:" + manager.bleService);
                        IMotoBleService motoBleService = manager.bleService;
                        // If bleService is null, the BLE step is skipped, but mDNS and the
                        // listeners still get the new id; a RemoteException is only printed and
                        // does not stop them either.
                        if (motoBleService != null) {
                            try {
                                motoBleService.changeDeviceId(deviceIdBytes);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        manager.mdnsManager.updateDeviceId();
                        BleServiceManager notifier = BleServiceManager.getInstance(manager.context);
                        ArrayList fragments = notifier.mListeners;
                        // Holding the list's lock for the whole loop stops other code that
                        // synchronizes on the same list from changing it while listeners run.
                        synchronized (fragments) {
                            for (QRcodeFragment fragment : (ArrayList<QRcodeFragment>) notifier.mListeners) {
                                fragment.onDeviceIdChanged();
                            }
                        }
                    }
                    // The alarm is scheduled whenever the switch is on, whether or not the
                    // permissions are held.
                    BleBroadcastHelper.scheduleChangeDeviceIdAlarm(context);
                    return;
                }
                // Cancelling matches the pending intent by action, package and request code 0, so
                // only an alarm built the same way is removed.
                MotoDesktopLog.debug("BleBroadcastHelper", "cancelChangeDeviceIdAlarm");
                ((AlarmManager) context.getSystemService("alarm"))
                        .cancel(PendingIntent.getBroadcast(context, 0,
                        new Intent("com.motorola.mobiledesktop.action_change_broadcast_device_id")
                        .setPackage(context.getPackageName()), 201326592));
            }
        }
    }
}
