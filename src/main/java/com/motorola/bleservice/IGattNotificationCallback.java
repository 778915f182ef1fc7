/*
 * Binder callback that delivers one GATT notification payload for an address and notification
 * type.
 */
package com.motorola.bleservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGattNotificationCallback extends IInterface {
    String DESCRIPTOR = "com.motorola.bleservice.IGattNotificationCallback";

    void onGattNotificationResult(String address, int type, byte[] value) throws RemoteException;
}
