/*
 * Reacts to a new paired-device list for one of two owners. For the notification manager, each
 * paired device is matched against connected-client keys whose part before #SPLIT# names a device;
 * each match gets the device's name and a refreshed notification. For the VR welcome screen, the
 * first non-empty list detaches the screen's pair listener, opens R4MainActivity and closes the
 * screen. An empty list only logs.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class PairedDeviceListener implements PairedDevicesListener {
    // 0: owner is a ConnectNotificationManager, otherwise a WelcomeVRFeatureActivity
    public final int kind;
    public final Object mOwner;

    public PairedDeviceListener(Object owner, int kind) {
        this.kind = kind;
        this.mOwner = owner;
    }

    @Override
    public final void onPairedDevicesChanged(ArrayList pairedDevices) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("ConnectNotificationManager", "onPairedDeviceChangeListener pairedDevices=" + pairedDevices);
                if (pairedDevices.size() > 0) {
                    ConnectNotificationManager connectNotificationManager = (ConnectNotificationManager) this.mOwner;
                    // The whole scan holds the manager's monitor, so other synchronized code on
                    // the manager cannot run between reading connectedClients and updating
                    // notifications.
                    synchronized (connectNotificationManager) {
                        Iterator<PairedDevice> it = pairedDevices.iterator();
                        while (it.hasNext()) {
                            PairedDevice next = it.next();
                            Iterator it2 = ((ConnectNotificationManager) this.mOwner).connectedClients.keySet().iterator();
                            while (it2.hasNext()) {
                                String str = (String) it2.next();
                                if (!TextUtils.isEmpty(str)) {
                                    // Split takes a regex. A key such as abc#SPLIT#xyz gives [abc,
                                    // xyz] and is used. abc#SPLIT# drops its trailing empty part
                                    // and gives one element, and a key with two separators gives
                                    // three, so both are skipped.
                                    String[] parts = str.split("#SPLIT#");
                                    if (parts != null && parts.length == 2) {
                                        DeviceHelper deviceHelper = DeviceHelper.getInstance();
                                        Context context = ((ConnectNotificationManager) this.mOwner).context;
                                        // Every client is checked against every device, so several
                                        // clients matching one device are all renamed.
                                        if (deviceHelper.isSameDevice(parts[0], next.deviceId)) {
                                            RemoteClient remoteClient = (RemoteClient) ((ConnectNotificationManager) this.mOwner).connectedClients.get(str);
                                            if (remoteClient != null) {
                                                remoteClient.setDeviceName(next.deviceName);
                                                ((ConnectNotificationManager) this.mOwner).updateNotification(remoteClient, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                AssistLog.logDebug("WelcomeVRFeatureActivity", "pairedDevices change");
                if (!pairedDevices.isEmpty()) {
                    AssistLog.logDebug("WelcomeVRFeatureActivity", "pairedDevices not empty");
                    DeviceHelper deviceHelper = DeviceHelper.getInstance();
                    WelcomeVRFeatureActivity welcomeVRFeatureActivity = (WelcomeVRFeatureActivity) this.mOwner;
                    deviceHelper.removeListener(welcomeVRFeatureActivity.pairResultListener);
                    MotoDesktopLog.info("WelcomeVRFeatureActivity", "gotoRouteActivity");
                    // Navigation comes only after the listener is removed; finish then closes the
                    // welcome screen.
                    welcomeVRFeatureActivity.startActivity(new Intent(welcomeVRFeatureActivity, R4MainActivity.class));
                    welcomeVRFeatureActivity.finish();
                }
                break;
        }
    }
}
