/*
 * Receiving side of a Binder listener: it registers under its interface descriptor and turns
 * incoming transaction 1 into a call to onDiscoveryStateAvailable with one int read from the
 * parcel, leaving that method to subclasses.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DiscoveryStateListenerStub extends Binder implements DiscoveryStateCallback {
    public DiscoveryStateListenerStub() {
        attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only codes in the user transaction range carry the interface header, so only they are
        // checked against this descriptor.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener");
        }
        // The standard interface transaction asks for the descriptor; any other code except 1 goes
        // to Binder's default handling.
        if (i == 1598968902) {
            parcel2.writeString("com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            onDiscoveryStateAvailable(parcel.readInt());
            parcel2.writeNoException();
            return true;
        }
    }
}
