/*
 * Delivers pointer coordinates over Binder; the stub turns transaction 1 into a call to
 * onPointerPositionChanged with x and y, which a subclass implements.
 */
package com.motorola.mobiledesktop.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPointerPositionChangedListener extends IInterface {
    void onPointerPositionChanged(int x, int y) ;

    abstract class PointerPositionChangedListenerStub extends Binder
            implements IPointerPositionChangedListener {
        public PointerPositionChangedListenerStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.IPointerPositionChangedListener");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Coordinates are read as x then y, two ints in the order the sender wrote them.
                // Swapping the reads would swap the axes, so a sent (120, 45) would arrive as (45,
                // 120).
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.IPointerPositionChangedListener");
                    int x = data.readInt();
                    int y = data.readInt();
                    this.onPointerPositionChanged(x, y);
                    reply.writeNoException();
                    return true;
                // This case coming after case 1 makes no difference, because switch dispatch
                // depends only on the code value.
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.IPointerPositionChangedListener");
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
