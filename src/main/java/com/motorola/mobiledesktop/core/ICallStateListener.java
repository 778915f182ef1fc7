/*
 * Receives call-state updates over Binder: the nested stub unpacks incoming transactions and
 * passes the state code and incoming number to onCallStateChanged, which a subclass implements.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallStateListener extends IInterface {
    void onCallStateChanged(int state, String incomingNumber) ;

    public static abstract class CallStateListenerStub extends Binder implements ICallStateListener {
        public CallStateListenerStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.ICallStateListener");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; replying with the descriptor lets
                // callers check which interface this binder implements.
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.ICallStateListener");
                    return true;
                case 1:
                    // enforceInterface rejects a parcel whose leading token is not this
                    // descriptor. Arguments are then read in the order they were written: the int
                    // state first, then the number string.
                    data.enforceInterface("com.motorola.mobiledesktop.core.ICallStateListener");
                    this.onCallStateChanged(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

    }
}
