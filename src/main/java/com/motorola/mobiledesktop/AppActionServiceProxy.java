/*
 * Client-side Binder proxy that packs the performAction arguments into a Parcel under the
 * service's interface token and sends them to the remote binder without waiting for a reply.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppActionServiceProxy implements AppActionServiceInterface {
    /**
     * Must be set before performAction is called; asBinder hands back whatever is stored here,
     * null included.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void performAction(String handlerName, String actionName, ActionCallback2 callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The service checks this token before it reads the parcel, so it must match the
            // service's descriptor exactly.
            data.writeInterfaceToken("com.motorola.actioncore.appaction.IAppActionService");
            data.writeString(handlerName);
            data.writeString(actionName);
            data.writeStrongInterface(callback);
            // one-way transaction, no reply parcel
            this.remote.transact(1, data, null, 1);
        } finally {
            // Runs even when transact throws RemoteException, so the pooled parcel is always
            // returned.
            data.recycle();
        }
    }
}
