package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TaskbarProxy implements IInterface {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Synchronous call (flags 0) using transaction code 3. readException rethrows a failure
     * reported by the remote side, and both parcels are recycled even on error.
     */
    public final void setTaskbarItem(int i, String str, boolean z) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.motorola.taskbar.IReadyForTaskbarProxy");
            // The string goes in before the int, unlike the parameter order. The receiver must
            // read string, int, then the 0/1 flag, in that order.
            parcelObtain.writeString(str);
            parcelObtain.writeInt(i);
            parcelObtain.writeInt(z ? 1 : 0);
            this.remote.transact(3, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }
}
