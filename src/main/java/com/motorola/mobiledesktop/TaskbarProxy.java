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

    /**
     * Transaction code 5, the next one after 4 (onModeChooserShowingStateChanged, sent by
     * GattNotifyTarget): the code is read from the order of the proxy's other calls (1 version,
     * 2 mode selected, 3 taskbar item, 4 chooser showing). ended is written as 0/1.
     */
    public final void onModeChooserAnimationStateChanged(int displayId, String mode, boolean ended) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.taskbar.IReadyForTaskbarProxy");
            data.writeInt(displayId);
            data.writeString(mode);
            data.writeInt(ended ? 1 : 0);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
