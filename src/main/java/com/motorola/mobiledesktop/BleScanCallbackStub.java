/*
 * Receives BLE scan results over Binder. Transaction 1 is unpacked into an int and an optional
 * BleDeviceScanResult, which are passed to the subclass's onScanningResult. The descriptor query
 * is answered with the interface name, and every other code goes to Binder's default handling.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IBleScanCallback;
import com.motorola.bleservice.device.discovery.BleDeviceScanResult;

public abstract class BleScanCallbackStub extends Binder implements IBleScanCallback {
    public BleScanCallbackStub() {
        // Registers this object under the descriptor, so a caller in the same process gets this
        // instance back from queryLocalInterface.
        attachInterface(this, "com.motorola.bleservice.IBleScanCallback");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        BleDeviceScanResult bleDeviceScanResult;
        // Call codes from 1 to 16777215 must start with the matching interface token, which
        // enforceInterface checks.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.bleservice.IBleScanCallback");
        }
        // The descriptor query carries no token and gets only the descriptor string back.
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.bleservice.IBleScanCallback");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            int readInt = parcel.readInt();
            // A nonzero int marks that a parcelled result follows, and zero stands for null.
            if (parcel.readInt() != 0) {
                bleDeviceScanResult = BleDeviceScanResult.CREATOR.createFromParcel(parcel);
            } else {
                bleDeviceScanResult = null;
            }
            onScanningResult(readInt, bleDeviceScanResult);
            parcel2.writeNoException();
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
