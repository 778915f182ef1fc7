package com.motorola.mobiledesktop;

import android.companion.AssociationInfo;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Binder client side of com.motorola.mobiledesktop.core.ICDMCallback (the calls CdmCallbackStub receives): codes
 * 1 onAssociationPending, 2 onAssociationCreated, 3 onFailure; each argument is preceded by an int, 0 for null.
 * mRemote must be set before any call.
 */
public final class CdmCallbackProxy implements AssociationCallback {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void onAssociationPending(IntentSender intentSender) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.ICDMCallback");
            if (intentSender != null) {
                data.writeInt(1);
                intentSender.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onAssociationCreated(AssociationInfo associationInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.ICDMCallback");
            if (associationInfo != null) {
                data.writeInt(1);
                associationInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onFailure(CharSequence message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.ICDMCallback");
            if (message != null) {
                data.writeInt(1);
                TextUtils.writeToParcel(message, data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
