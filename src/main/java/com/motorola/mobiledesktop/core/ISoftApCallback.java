/*
 * Receives soft access point events over Binder; the stub maps codes 1 to 5 onto the state,
 * connected-client, info, capability and blocked-client callbacks, which a subclass implements.
 * Scalars are read as ints and lists through createTypedArrayList. Single parcelable objects sit
 * behind an int presence marker, which yields null when zero. Every event branch writes a
 * no-exception marker after its handler returns.
 */
package com.motorola.mobiledesktop.core;

import android.net.wifi.SoftApCapability;
import android.net.wifi.SoftApInfo;
import android.net.wifi.WifiClient;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface ISoftApCallback extends IInterface {
    void onStateChanged(int state, int failureReason) ;

    void onConnectedClientsChanged(List<WifiClient> clients) ;

    void onInfoChanged(SoftApInfo softApInfo) ;

    void onCapabilityChanged(SoftApCapability softApCapability) ;

    void onBlockedClientConnecting(WifiClient client, int blockedReason) ;

    abstract class SoftApCallbackStub extends Binder implements ISoftApCallback {
        public SoftApCallbackStub() {
            this.attachInterface(this, "com.motorola.mobiledesktop.core.ISoftApCallback");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString("com.motorola.mobiledesktop.core.ISoftApCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
                    // state is read before failureReason; the two ints are positional, so swapping
                    // the reads would swap their meanings.
                    int state = data.readInt();
                    int failureReason = data.readInt();
                    this.onStateChanged(state, failureReason);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
                    // createTypedArrayList reads a length and then that many WifiClient entries. A
                    // list sent as null arrives as null, so the handler has to accept null.
                    ArrayList<WifiClient> clients = data.createTypedArrayList(WifiClient.CREATOR);
                    this.onConnectedClientsChanged(clients);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
                    SoftApInfo softApInfo = null;
                    // Zero here means no SoftApInfo was sent, and the handler receives null.
                    if (data.readInt() != 0) {
                        softApInfo = SoftApInfo.CREATOR.createFromParcel(data);
                    }

                    this.onInfoChanged(softApInfo);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
                    SoftApCapability softApCapability = null;
                    // The same presence-marker pattern applies: a zero int passes a null
                    // capability to the handler.
                    if (data.readInt() != 0) {
                        softApCapability = SoftApCapability.CREATOR.createFromParcel(data);
                    }

                    this.onCapabilityChanged(softApCapability);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.motorola.mobiledesktop.core.ISoftApCallback");
                    WifiClient client = null;
                    if (data.readInt() != 0) {
                        client = WifiClient.CREATOR.createFromParcel(data);
                    }

                    // The blocked reason follows the optional client, so it must be read after the
                    // client's marker and body. When the marker is 0, the next int read is the
                    // reason itself.
                    int blockedReason = data.readInt();
                    this.onBlockedClientConnecting(client, blockedReason);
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
