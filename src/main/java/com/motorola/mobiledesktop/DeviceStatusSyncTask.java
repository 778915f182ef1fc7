/*
 * Runnable with two behaviours chosen by kind, and both walk a DeviceStatusServiceHelper's remote
 * clients while holding the remoteClients map's monitor. Kind 0 queues one CallbackNotifier per
 * client on the connection manager's executor, passing 30 or 0 depending on flag and that client's
 * pending state, and then calls changePingPongState on the connectivity manager's wsServerManager.
 * Any other kind first updates the wallpaper and file-access fields of the shared device status.
 * It then sends each client its own clone of that status, with capability bits set for that
 * client.
 */
package com.motorola.mobiledesktop;

import android.os.Build;
import android.os.Environment;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.DeviceStatusData;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;

public final class DeviceStatusSyncTask implements Runnable {
    public final DeviceStatusServiceHelper service;
    /**
     * Meaning depends on kind. In kind 0 it gates the value 30 and is passed to
     * changePingPongState. In the other kind it lets a sync go ahead while the screen is off.
     */
    public final boolean flag;

    public final int kind;

    public DeviceStatusSyncTask(int kind, DeviceStatusServiceHelper service, boolean z) {
        this.kind = kind;
        this.service = service;
        this.flag = z;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                DeviceStatusServiceHelper deviceStatusServiceHelper = this.service;
                boolean z = this.flag;
                // Iteration is guarded by the map's monitor. Code that changes the map elsewhere
                // must lock the same object for this to hold.
                synchronized (deviceStatusServiceHelper.remoteClients) {
                    for (RemoteClient remoteClient : (Collection<RemoteClient>) deviceStatusServiceHelper.remoteClients.values()) {
                        // A client with no entry in pendingClients counts as pending, because the
                        // default is Boolean.TRUE.
                        boolean equals = Boolean.TRUE.equals(deviceStatusServiceHelper.pendingClients.getOrDefault(remoteClient.getRealDeviceId(), Boolean.TRUE));
                        int i = 0;
                        // For example, flag true with pending true gives 30. If either one is
                        // false the value is 0.
                        if (!z || !equals) {
                            i = 0;
                        } else {
                            i = 30;
                        }
                        RemoteConnectionManager remoteConnectionManager = deviceStatusServiceHelper.connectionManager.connectionManager;
                        CallbackNotifier callbackNotifier = new CallbackNotifier(remoteConnectionManager, remoteClient, i, 15);
                        remoteConnectionManager.executor.execute(callbackNotifier);
                    }
                }
                // Runs once, after every client has been queued, passing true and flag.
                MotoConnectivityManager.getInstance(deviceStatusServiceHelper.context).wsServerManager.changePingPongState(true, z, null);
                return;
            default:
                DeviceStatusServiceHelper deviceStatusServiceHelper2 = this.service;
                boolean z2 = this.flag;
                // The sync is skipped only when the screen value is 0, flag is false and the
                // device is not charging. If any one of these fails, the sync continues.
                if (deviceStatusServiceHelper2.deviceStatus.getScreen() == 0 && !z2 && !deviceStatusServiceHelper2.deviceStatus.isCharging()) {
                    MotoDesktopLog.debug("DeviceStatusServiceHelper", "screen off and not charging, don't sync");
                    return;
                }
                DeviceStatusData deviceStatusData = deviceStatusServiceHelper2.deviceStatus;
                boolean booleanSharePrefs = SharedPrefsHelper.getBoolean(deviceStatusServiceHelper2.context, "syncWallpaper", false);
                LogHelper.logBoolean("isEnabledSyncWallpaper syncWallpaper:", "DeviceStatusServiceHelper", booleanSharePrefs);
                // The base value is 5 when the syncWallpaper preference is set, and 1 otherwise.
                // Bit 2 is ORed in when image-media permission is granted (or the SDK is below 33)
                // and all-files access is held, which gives 7 or 3.
                int wallpaperState = booleanSharePrefs ? 5 : 1;
                deviceStatusData.setWallpaperState((Build.VERSION.SDK_INT < 33
                        || deviceStatusServiceHelper2.context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0)
                        && Environment.isExternalStorageManager() ? wallpaperState | 2 : wallpaperState);
                // All-files access is stored as 1 when granted and 2 otherwise.
                deviceStatusServiceHelper2.deviceStatus.setAccessAllFiles(Environment.isExternalStorageManager() ? 1 : 2);
                synchronized (deviceStatusServiceHelper2.remoteClients) {
                    MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDeviceStatus mDeviceStatusData:" + deviceStatusServiceHelper2.deviceStatus);
                    for (Iterator iterator = ((AbstractMap) deviceStatusServiceHelper2.remoteClients).keySet().iterator(); iterator.hasNext();) {
                        String str = (String) iterator.next();
                        RemoteClient remoteClient2 = (RemoteClient) deviceStatusServiceHelper2.remoteClients.get(str);
                        // A key whose value is null is skipped, so no send happens for it.
                        if (remoteClient2 != null) {
                            // Per-client capability changes are applied to the object returned by
                            // clone(), not to deviceStatus itself.
                            DeviceStatusData deviceStatusData2 = deviceStatusServiceHelper2.deviceStatus.clone();
                            if (ReadyForCapabilityManager.getInstance(deviceStatusServiceHelper2.context).hasCapability(9)) {
                                // The third argument to setCap is the negation of the check. A
                                // device with clipboard enabled globally and for this id therefore
                                // passes false.
                                boolean z3 = deviceStatusServiceHelper2.observerHub.clipboardEnabled && deviceStatusServiceHelper2.observerHub.isDeviceEnabled(2, str);
                                deviceStatusData2.setCap(9, 16, !z3);
                                MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDeviceStatus clipboardChecked:" + z3 + ", cloneStatusData:" + deviceStatusData2);
                            }
                            if (ReadyForCapabilityManager.getInstance(deviceStatusServiceHelper2.context).hasCapability(5)) {
                                // All three must hold: notification-listener access, the hub's
                                // ntfEnabled flag and the per-device setting.
                                boolean z4 = Utils.isScNotificationListenerAccessGranted(deviceStatusServiceHelper2.context) && deviceStatusServiceHelper2.observerHub.ntfEnabled && deviceStatusServiceHelper2.observerHub.isDeviceEnabled(1, str);
                                deviceStatusData2.setCap(5, 16, !z4);
                                MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDeviceStatus ntfChecked:" + z4 + ", cloneStatusData:" + deviceStatusData2);
                            }
                            // The message setting for capability 204 is applied only on devices
                            // with telephony.
                            if (Utils.hasTelephony(deviceStatusServiceHelper2.context)) {
                                boolean isDeviceEnabled = MessageHelper.getInstance(deviceStatusServiceHelper2.context).isDeviceEnabled(str);
                                deviceStatusData2.setCap(204, 16, !isDeviceEnabled);
                                MotoDesktopLog.debug("DeviceStatusServiceHelper", "syncDeviceStatus message checked:" + isDeviceEnabled + ", cloneStatusData:" + deviceStatusData2);
                            }
                            // The send happens inside the lock, once per non-null client, with
                            // both trailing flags false.
                            deviceStatusServiceHelper2.connectionManager.sendDataWithSource(remoteClient2, deviceStatusData2, false, false);
                        }
                    }
                }
                return;
        }
    }
}
