package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.IStartTetheringCallback;

/**
 * The IStartTetheringCallback that TetheringStartState hands to startTethering. The owner attaches
 * the descriptor after construction. Result calls are acknowledged without being read; the state
 * machine does not take the outcome from this callback.
 */
public final class TetheringCallbackStub extends Binder implements IStartTetheringCallback {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.IStartTetheringCallback");
            return true;
        }
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.IStartTetheringCallback");
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
