/*
 * Binder callback that reports the integer result of a single GATT request.
 */
package com.motorola.bleservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGattRequestCallback extends IInterface {
    String DESCRIPTOR = "com.motorola.bleservice.IGattRequestCallback";

    void onGattRequestResult(int result) throws RemoteException;
}
