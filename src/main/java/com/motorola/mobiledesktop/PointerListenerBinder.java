/*
 * Receives pointer state callbacks over Binder and hands each one to its owner, mostly by sending
 * a message to the owner's Handler so the work runs on that handler's thread. onTransact checks
 * the interface token, reads the int arguments and calls the matching callback, and kind then
 * decides the owner type and the message layout. With kind 0 the owner must be a
 * ConnectSettingsProvider and every other kind needs a PointerDispatcher, since each callback
 * casts owner without a check.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.motorola.mobiledesktop.core.IPointerStateChangedListener;

public final class PointerListenerBinder extends Binder implements IPointerStateChangedListener {
    public final int kind;
    public final Object owner;

    public PointerListenerBinder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        // Registers this object under the descriptor, so a local lookup of that interface returns
        // this object directly.
        attachInterface(this, "com.motorola.mobiledesktop.core.IPointerStateChangedListener");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // com.motorola.mobiledesktop.PointerListener
    public final void onPointerDisplayChanged(int displayId) {
        switch (this.kind) {
            case 0:
                LogUtil.logInt(displayId, "onPointerDisplayChanged: ", "R4InputManager");
                ConnectSettingsProvider connectSettingsProvider = (ConnectSettingsProvider) this.owner;
                // Message 10 carries the display id boxed in obj, not in arg1.
                connectSettingsProvider.handler.sendMessage(connectSettingsProvider.handler.obtainMessage(10, Integer.valueOf(displayId)));
                return;
            default:
                PointerDispatcher pointerDispatcher = (PointerDispatcher) this.owner;
                // Here the id goes in arg1 of message 1, with arg2 unused.
                pointerDispatcher.handler.sendMessage(pointerDispatcher.handler.obtainMessage(1, displayId, 0));
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.PointerListener
    public final void onPointerIconTypeChanged(int iconType) {
        switch (this.kind) {
            case 0:
                LogUtil.logInt(iconType, "onPointerIconTypeChanged iconType: ", "R4InputManager");
                ConnectSettingsProvider connectSettingsProvider = (ConnectSettingsProvider) this.owner;
                // Message 9 with the icon type boxed in obj; the dispatcher path below uses
                // message 0 with it in arg1.
                connectSettingsProvider.handler.sendMessage(connectSettingsProvider.handler.obtainMessage(9, Integer.valueOf(iconType)));
                return;
            default:
                PointerDispatcher pointerDispatcher = (PointerDispatcher) this.owner;
                pointerDispatcher.handler.sendMessage(pointerDispatcher.handler.obtainMessage(0, iconType, 0));
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.PointerListener
    public final void onPointerPositionReset(int deltaX, int deltaY) {
        switch (this.kind) {
            case 0:
                MiscUtils.logWithNumbers(deltaX, deltaY, "onPointerPositionReset: ", ", ", "R4InputManager");
                ConnectSettingsProvider connectSettingsProvider = (ConnectSettingsProvider) this.owner;
                // Message 11 carries deltaX in arg1 and deltaY in arg2.
                connectSettingsProvider.handler.sendMessage(connectSettingsProvider.handler.obtainMessage(11, deltaX, deltaY));
                return;
            default:
                // The dispatcher path goes through PointerDispatcher.updatePointerPosition rather
                // than sending a message from here.
                PointerDispatcher.updatePointerPosition((PointerDispatcher) this.owner, deltaX, deltaY);
                return;
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 must carry the interface token first; enforceInterface reads it
        // and throws if it names another interface. Codes outside this range skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
        }
        // For this code the reply holds only the descriptor string, with no exception header.
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.IPointerStateChangedListener");
            return true;
        } else if (code == 1) {
            onPointerIconTypeChanged(data.readInt());
            reply.writeNoException();
            return true;
        } else if (code == 2) {
            onPointerDisplayChanged(data.readInt());
            reply.writeNoException();
            return true;
        } else if (code != 3) {
            // Codes other than 1, 2, 3 and the descriptor code above fall to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        } else {
            // Java evaluates arguments left to right, so the first int read is deltaX and the
            // second deltaY; the sender must write them in that order.
            onPointerPositionReset(data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        }
    }
}
