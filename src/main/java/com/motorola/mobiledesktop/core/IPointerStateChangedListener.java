/*
 * Reports pointer state changes over Binder: the stub maps code 1 to an icon-type change, 2 to a
 * display change and 3 to a position reset. Each value is read from the parcel and passed to the
 * handler a subclass implements.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPointerStateChangedListener extends IInterface {
    void onPointerDisplayChanged(int displayId) ;

    void onPointerIconTypeChanged(int iconType) ;

    void onPointerPositionReset(int newDisplayId, int reason) ;

    public static abstract class PointerStateChangedListenerStub extends Binder implements IPointerStateChangedListener {
        public PointerStateChangedListenerStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IPointerStateChangedListener");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
                    // Code 1 goes to onPointerIconTypeChanged, even though that method is declared
                    // second in the interface; the codes follow this switch, not declaration
                    // order.
                    this.onPointerIconTypeChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
                    this.onPointerDisplayChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
                    // Java evaluates arguments left to right, so the first int read is
                    // newDisplayId and the second is reason. A parcel holding 2 then 5 therefore
                    // gives display 2 and reason 5.
                    this.onPointerPositionReset(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
