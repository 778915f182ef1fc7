/*
 * Binder endpoint for the virtual display callback interface: transactions 1, 2 and 3 are unpacked
 * into onPaused, onResumed and onDestroyed, each reading one int and passing it to a
 * VirtualDisplayManager dispatch method. asInterface gives callers the local object when it is in
 * the same process, and otherwise a proxy wrapping the remote binder.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class VirtualDisplayCallbackStub2 extends Binder implements VirtualDisplayCallback2 {
    public final VirtualDisplayManager callback;

    public VirtualDisplayCallbackStub2(VirtualDisplayManager virtualDisplayManager) {
        this.callback = virtualDisplayManager;
        // Registering under the descriptor lets queryLocalInterface return this object to callers
        // in the same process.
        attachInterface(this, "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4");
    }

    public static VirtualDisplayCallback2 asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4");
        if (localInterface != null && localInterface instanceof VirtualDisplayCallback2) {
            return (VirtualDisplayCallback2) localInterface;
        }
        VirtualDisplayCallbackProxy2 proxy = new VirtualDisplayCallbackProxy2();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 to 0xFFFFFF are user transactions and must carry the interface token; system
        // codes outside that range skip this check.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4");
        }
        // Answers the descriptor query by writing the interface name into the reply.
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4");
            return true;
        }
        if (i == 1) {
            onPaused(parcel.readInt());
            parcel2.writeNoException();
            return true;
        }
        if (i == 2) {
            onResumed(parcel.readInt());
            parcel2.writeNoException();
            return true;
        }
        // Unknown codes fall back to Binder's default handling.
        if (i != 3) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        onDestroyed(parcel.readInt());
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void onDestroyed(int i) {
        // A destroyed callback reaches the manager as a stopped event.
        VirtualDisplayManager.dispatchStopped(this.callback, i);
    }

    @Override
    public final void onPaused(int i) {
        VirtualDisplayManager.dispatchPaused(this.callback, i);
    }

    @Override
    public final void onResumed(int i) {
        VirtualDisplayManager.dispatchResumed(this.callback, i);
    }
}
