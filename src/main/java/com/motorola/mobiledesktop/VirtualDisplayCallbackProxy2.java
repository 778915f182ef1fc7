package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client side of com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4 (the calls
 * VirtualDisplayCallbackStub2 receives): codes 1 paused, 2 resumed, 3 destroyed, each with the
 * display id. remote must be set before any call.
 */
public final class VirtualDisplayCallbackProxy2 implements VirtualDisplayCallback2 {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    private void call(int code, int displayId) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4");
            data.writeInt(displayId);
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // The interface declares no RemoteException; a dead peer is reported, not thrown.
            MotoDesktopLog.warn("VirtualDisplayCallbackProxy2", "transact " + code + " failed: " + e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onPaused(int displayId) {
        call(1, displayId);
    }

    @Override
    public final void onResumed(int displayId) {
        call(2, displayId);
    }

    @Override
    public final void onDestroyed(int displayId) {
        call(3, displayId);
    }
}
