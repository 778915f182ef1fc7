/*
 * Serves as both ends of the BLE GATT notification callback interface, chosen by the constructor.
 * In mode 0 it is a proxy: target holds a remote IBinder, asBinder returns it, and
 * onGattNotificationResult writes the arguments into a Parcel and sends transaction 1. In mode 1
 * it is the local receiver: onTransact unpacks transaction 1 and calls onGattNotificationResult,
 * which logs the message type and queues work on the MotoConnectivityManager held in target.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;

public final class GattNotificationCallbackStub extends Binder implements IGattNotificationCallback {
    /**
     * 0 selects proxy behaviour and 1 selects receiver behaviour; the value is fixed at
     * construction and decides how target is cast.
     */
    public final int mode;
    public Object target;

    /**
     * Proxy mode leaves target null, so it must be given the remote IBinder before use; otherwise
     * asBinder returns null and onGattNotificationResult throws a NullPointerException.
     */
    public GattNotificationCallbackStub() {
        this.mode = 0;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return (IBinder) this.target;
            default:
                // In mode 1 it is the callback's own stub: the binder the BLE service registers.
                return this;
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Interface queries are answered with DESCRIPTOR, so callers can check which interface
        // this binder implements.
        if (i == IBinder.INTERFACE_TRANSACTION) {
            parcel2.writeString(DESCRIPTOR);
            return true;
        }
        // Fields are read in the order the proxy writes them: string, int, then byte array;
        // enforceInterface rejects a parcel whose interface token does not match DESCRIPTOR.
        if (i == 1) {
            parcel.enforceInterface(DESCRIPTOR);
            String str = parcel.readString();
            int i3 = parcel.readInt();
            byte[] bArr = parcel.createByteArray();
            onGattNotificationResult(str, i3, bArr);
            parcel2.writeNoException();
            return true;
        }
        return super.onTransact(i, parcel, parcel2, i2);
    }

    @Override
    public final void onGattNotificationResult(String str, int i, byte[] bArr) throws RemoteException {
        switch (this.mode) {
            case 0:
                // Parcels come from a pool, so both are recycled in the finally block even when
                // transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.motorola.bleservice.IGattNotificationCallback");
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    obtain.writeByteArray(bArr);
                    ((IBinder) this.target).transact(1, obtain, obtain2, 0);
                    // Rethrows any exception that the remote side wrote into the reply.
                    obtain2.readException();
                    return;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            default:
                LogUtil.logWithValue(i, "Receive ble msg type:", "MotoConnectivityManager");
                MotoConnectivityManager motoConnectivityManager = (MotoConnectivityManager) this.target;
                // Only message types 1 and 3 are queued on the manager's executor rather than
                // handled inline; every other type is logged and dropped.
                if (i == 1) {
                    // getClass() is called only to throw a NullPointerException here if target is
                    // null.
                    motoConnectivityManager.getClass();
                    motoConnectivityManager.executor.execute(new TaskRunnable7(motoConnectivityManager, str, null, bArr, 4));
                    return;
                } else if (i == 3) {
                    motoConnectivityManager.getClass();
                    motoConnectivityManager.executor.execute(new MultiTaskRunnable(motoConnectivityManager, 22, str, bArr));
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Receiver mode: incoming notifications are forwarded to this manager.
     */
    public GattNotificationCallbackStub(MotoConnectivityManager motoConnectivityManager) {
        this.mode = 1;
        this.target = motoConnectivityManager;
    }
}
