/*
 * Receiving side of the IInvokeCallback Binder interface. Incoming transactions are unpacked into
 * onResult, onError or onStateChanged calls, which this class leaves to subclasses.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;

public abstract class InvokeCallbackStub extends Binder implements ActionCallback2 {
    public InvokeCallbackStub() {
        // Registering the descriptor lets a caller in the same process get this object back from
        // queryLocalInterface instead of a proxy.
        attachInterface(this, "com.motorola.actioncore.api.IInvokeCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        InvokeException invokeException;
        InvokeResult invokeResult;
        // Ordinary call codes must carry the matching interface token, or enforceInterface throws.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.actioncore.api.IInvokeCallback");
        }
        if (code == 1598968902) {
            // This code is answered with the descriptor string alone.
            reply.writeString("com.motorola.actioncore.api.IInvokeCallback");
            return true;
        } else if (code == 1) {
            // A leading int flags whether a parcelable follows, and 0 passes null to the callback.
            if (data.readInt() != 0) {
                invokeResult = InvokeResult.CREATOR.createFromParcel(data);
            } else {
                invokeResult = null;
            }
            onResult(invokeResult);
            return true;
        } else if (code == 2) {
            if (data.readInt() != 0) {
                invokeException = InvokeException.CREATOR.createFromParcel(data);
            } else {
                invokeException = null;
            }
            onError(invokeException);
            return true;
        } else if (code != 3) {
            // Codes other than 1, 2 and 3 fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        } else {
            onStateChanged(data.readInt());
            return true;
        }
    }
}
