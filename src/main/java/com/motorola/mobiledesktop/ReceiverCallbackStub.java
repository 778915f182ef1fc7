/*
 * Local binder stub for the receiver-callback interface. It registers itself under that descriptor
 * and answers the descriptor query. For transaction 1 it unparcels an optional Intent and logs its
 * action, then posts a TaskDispatcher3 task to the service's handler when the action is the QUIT
 * action.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverCallbackStub extends Binder implements RemoteServiceInterface4 {
    public final DeviceFeatures2 service;

    public ReceiverCallbackStub(DeviceFeatures2 wccmanager) {
        super();
        service = wccmanager;
        // Registering the descriptor makes queryLocalInterface with that string return this object
        // within the same process.
        attachInterface(this, "com.motorola.mobiledesktop.core.IReceiverCallback");
    }

    public static void asInterface(IBinder binder1) {
        if (binder1 == null) {
            return;
        }
        IInterface iinterface = binder1.queryLocalInterface("com.motorola.mobiledesktop.core.IReceiverCallback");
        if (iinterface != null && (iinterface instanceof RemoteServiceInterface4)) {
            RemoteServiceInterface4 callback = (RemoteServiceInterface4) iinterface;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int codeInt, Parcel dataParcel, Parcel replyParcel, int flagsInt) throws RemoteException {
        // Only user codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, 1 to 0xffffff,
        // must carry the interface token; system codes such as the descriptor query skip the
        // check.
        if (codeInt >= 1 && codeInt <= 0xffffff) {
            dataParcel.enforceInterface("com.motorola.mobiledesktop.core.IReceiverCallback");
        }
        switch (codeInt) {
            default:
                return super.onTransact(codeInt, dataParcel, replyParcel, flagsInt);

            // IBinder.INTERFACE_TRANSACTION: the reply is the descriptor string.
            case 1598968902:
                replyParcel.writeString("com.motorola.mobiledesktop.core.IReceiverCallback");
                break;

            case 1:
                Intent intent = null;
                // A nonzero int before the Intent marks it present; zero means null was written.
                if (dataParcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(dataParcel);
                }
                MotoDesktopLog.info("WCCManager", "onReceive :" + intent.getAction());
                String action = intent.getAction();
                if (action.equals("com.microsoft.deviceexperiences.cloudconnect.QUIT")) {
                    // Posting moves the handling off the binder thread onto the service's handler.
                    service.handler.post(new TaskDispatcher3(this, 19));
                }
                // Writes the no-exception marker so the caller's reply read reports success.
                replyParcel.writeNoException();
                break;
        }
        return true;
    }
}
