/*
 * Binder endpoint for soft-AP callbacks that turns incoming transactions into events for a
 * TetheringManager.WifiTetheringStateMachine. Code 1 updates the machine's stored AP state and may
 * post a message. Code 2 posts client-list messages, but only while that state is 13. Codes 3 to 5
 * are only unmarshalled and logged. Every handled call writes a no-exception reply.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.SoftApCapability;
import android.net.wifi.SoftApInfo;
import android.net.wifi.WifiClient;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.motorola.mobiledesktop.manager.TetheringManager;

import java.util.List;

public final class SoftApCallbackStub extends Binder implements RemoteServiceInterface2 {
    public final TetheringManager.WifiTetheringStateMachine callback;

    public SoftApCallbackStub(TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine) {
        super();
        this.callback = wifiTetheringStateMachine;
        // Registers this object as the local interface, so a same-process queryLocalInterface with
        // this descriptor returns it directly.
        attachInterface(this, "com.motorola.mobiledesktop.core.ISoftApCallback");
    }

    public static void asInterface(IBinder binder) {
        if (binder == null) {
            return;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
        if (queryLocalInterface != null && (queryLocalInterface instanceof RemoteServiceInterface2)) {
            RemoteServiceInterface2 iSoftApCallback = (RemoteServiceInterface2) queryLocalInterface;
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        // Codes in the call-transaction range must carry this interface's token, which is checked
        // before any argument is read.
        if (i >= 1 && i <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
        }
        // 1598968902 is INTERFACE_TRANSACTION
        if (i == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.core.ISoftApCallback");
            return true;
        }
        TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = this.callback;
        if (i == 1) {
            int readInt = data.readInt();
            int readInt2 = data.readInt();
            wifiTetheringStateMachine.log("onStateChanged state: " + TetheringManager.WifiTetheringStateMachine.wifiApStateToString(wifiTetheringStateMachine, readInt) + " failureReason: " + readInt2);
            // Messages are posted only when the state actually changes, so a repeated report is
            // logged but has no effect. State 11 posts message 3 and state 14 posts message 8. Any
            // other new state only updates the field.
            if (wifiTetheringStateMachine.wifiApState != readInt) {
                wifiTetheringStateMachine.wifiApState = readInt;
                if (readInt != 11) {
                    if (readInt == 14) {
                        wifiTetheringStateMachine.sendMessage(8);
                    }
                } else {
                    wifiTetheringStateMachine.sendMessage(3);
                }
            }
            reply.writeNoException();
            return true;
        } else if (i == 2) {
            List<WifiClient> connectedClients = data.createTypedArrayList(WifiClient.CREATOR);
            wifiTetheringStateMachine.log("onConnectedClientsChanged");
            // Client updates count only while the stored state is 13. A non-empty list is posted
            // with message 4, and an empty list posts message 5.
            if (wifiTetheringStateMachine.wifiApState == 13) {
                if (connectedClients.size() > 0) {
                    wifiTetheringStateMachine.sendMessage(4, connectedClients);
                } else {
                    wifiTetheringStateMachine.sendMessage(5);
                }
            }
            reply.writeNoException();
            return true;
        } else if (i == 3) {
            // A leading non-zero int marks a parcelable that follows; zero stands for null.
            SoftApInfo info = data.readInt() != 0 ? (SoftApInfo) ((Parcelable.Creator) SoftApInfo.CREATOR).createFromParcel(data) : null;
            wifiTetheringStateMachine.log("onInfoChanged");
            reply.writeNoException();
            return true;
        } else if (i == 4) {
            SoftApCapability capability = data.readInt() != 0 ? (SoftApCapability) ((Parcelable.Creator) SoftApCapability.CREATOR).createFromParcel(data) : null;
            wifiTetheringStateMachine.log("onCapabilityChanged");
            reply.writeNoException();
            return true;
        } else if (i == 5) {
            WifiClient client = data.readInt() != 0 ? (WifiClient) ((Parcelable.Creator) WifiClient.CREATOR).createFromParcel(data) : null;
            // This int comes after the optional client in the parcel, so it has to be read second
            // to keep the reads aligned.
            int readInt3 = data.readInt();
            wifiTetheringStateMachine.log("onBlockedClientConnecting");
            reply.writeNoException();
            return true;
        } else {
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(i, data, reply, i2);
        }
    }
}
