package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Keeps the phone's BLE broadcasts (the Ready For and file-exchange advertisers held by
 * BleDeviceManager) in step with the user: they run only while the owner account is in the
 * foreground. UtilityHub.enableBroadcast calls update() on every user switch. A reading: the
 * class is absent from the tree; its callers and the advertisers' "owner:" logs imply the job.
 */
public final class BroadcastManager {
    private static volatile BroadcastManager instance;
    private final Context context;

    private BroadcastManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }
        return instance;
    }

    /** Stops the advertisers outside the owner account; restarts them (under their own rules) in it. */
    public void update() {
        BleDeviceManager bleDeviceManager = BleDeviceManager.instance;
        if (bleDeviceManager == null) {
            // The BLE service has not started: nothing is broadcasting yet.
            return;
        }
        boolean owner = UtilityHub.isInOwnerAccount(this.context);
        MotoDesktopLog.debug("MultiUserManager", "update broadcast owner:" + owner);
        if (bleDeviceManager.module instanceof ReadyForAdvertiseManager) {
            ReadyForAdvertiseManager readyFor = (ReadyForAdvertiseManager) bleDeviceManager.module;
            if (owner) {
                readyFor.restartIfAllowed();
            } else {
                readyFor.stopAdvertise();
            }
        }
        if (bleDeviceManager.store instanceof FileExAdvertiser) {
            FileExAdvertiser fileEx = (FileExAdvertiser) bleDeviceManager.store;
            if (owner) {
                fileEx.startAdvertiseIfReady();
            } else {
                fileEx.stopAdvertise();
            }
        }
    }
}
