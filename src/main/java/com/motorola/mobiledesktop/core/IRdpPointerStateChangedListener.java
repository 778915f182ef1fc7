package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Pointer events of the RDP session's pointer, sent by the core service. The wire codes follow
 * IPointerStateChangedListener: 1 is icon type, 2 is display change and 3 is position reset.
 */
public interface IRdpPointerStateChangedListener extends IInterface {
    void onRdpPointerIconTypeChanged(int iconType);

    void onRdpPointerDisplayChanged(int displayId);

    void onRdpPointerPositionReset(int x, int y);

    public static abstract class Stub extends Binder implements IRdpPointerStateChangedListener {
        public Stub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
                    this.onRdpPointerIconTypeChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
                    this.onRdpPointerDisplayChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener");
                    // x is read before y, matching the argument order.
                    this.onRdpPointerPositionReset(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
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
