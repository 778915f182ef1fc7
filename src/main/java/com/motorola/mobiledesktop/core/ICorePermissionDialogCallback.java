/*
 * Reports a permission dialog's outcome over Binder: the stub maps transaction codes 1, 2 and 3 to
 * onClickAllow, onClickCancel and onClickDenied, which a subclass implements. None of the three
 * reads any arguments.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICorePermissionDialogCallback extends IInterface {
    void onClickAllow();

    void onClickCancel();

    void onClickDenied();

    abstract class CorePermissionDialogCallbackStub extends Binder implements ICorePermissionDialogCallback {
        public CorePermissionDialogCallbackStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.ICorePermissionDialogCallback");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface-query transaction is answered with the descriptor alone, without
                // an enforceInterface check.
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.ICorePermissionDialogCallback");
                    return true;
                case 1:
                    // Each click branch checks the descriptor, calls its handler, then writes a
                    // no-exception marker so that a caller waiting on the reply sees a normal
                    // return.
                    data.enforceInterface("com.motorola.mobiledesktop.core.ICorePermissionDialogCallback");
                    this.onClickAllow();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ICorePermissionDialogCallback");
                    this.onClickCancel();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ICorePermissionDialogCallback");
                    this.onClickDenied();
                    reply.writeNoException();
                    return true;
                // Any other code, such as 4, goes to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
