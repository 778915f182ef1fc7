/*
 * Receives Wi-Fi P2P connection info over a binder and routes it to one of several owners, chosen
 * at construction by an integer type. onTransact unpacks transaction 1 into an optional
 * WifiP2pInfo and calls onConnectionInfoAvailable. That method casts target to the class that
 * matches listenerType. Depending on the type, it stores the info, passes it to every registered
 * listener, posts it as a controller message, or starts a confirmation screen. The type and the
 * target must agree, or the cast throws.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.cn.shareunion.ShareMainService;

import java.util.HashSet;
import java.util.Set;
import com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener;

public final class ConnectionInfoStub extends Binder implements IConnectionInfoListener {
    /**
     * Selects the branch in onConnectionInfoAvailable, and target must be an instance of that
     * branch's class.
     */
    public final int listenerType;
    public final Object target;

    public final IBinder asBinder() {
        return this;
    }

    public ConnectionInfoStub(Object target, int listenerType) {
        this.listenerType = listenerType;
        this.target = target;
        attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener");
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user-range codes, 1 through 0xFFFFFF, carry the interface token checked here.
        // System codes such as INTERFACE_TRANSACTION lie outside that range.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener");
        }
        if (code == 1) {
            // A leading nonzero int means a parcelled WifiP2pInfo follows; zero delivers null.
            onConnectionInfoAvailable(data.readInt() != 0 ? WifiP2pInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        } else if (code != INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            reply.writeString("com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener");
            return true;
        }
    }

    public final void onConnectionInfoAvailable(WifiP2pInfo info) throws RemoteException {
        // Type 0 is P2pGroupManager, 1 is MotoDesktopCoreManager, 2 is WifiDirectController, and
        // any other value is treated as DownstreamConfig.
        switch (listenerType) {
            case 0: {
                P2pGroupManager this$0;
                this$0 = (P2pGroupManager) target;
                if (info == null || info.groupOwnerAddress == null) {
                    TraceLog.log("nm3", "onConnectionInfoAvailable: null");
                } else {
                    TraceLog.log("nm3", "onConnectionInfoAvailable:" + info.toString());
                }
                this$0.groupInfo = info;
            }
            break;

            case 1: {
                MotoDesktopCoreManager this$0;

                this$0 = (MotoDesktopCoreManager) target;
                Set<IConnectionInfoListener> listeners;
                synchronized (this$0.connectionInfoListeners) {
                    // The set is copied under the lock so listeners run without holding it.
                    // Registrations made during the loop therefore cannot disturb the iteration.
                    listeners = new HashSet(this$0.connectionInfoListeners);
                }

                for (IConnectionInfoListener listener : listeners) {
                    listener.onConnectionInfoAvailable(info);
                }
            }
            break;

            case 2: {
                WifiDirectController machine;

                machine = (WifiDirectController) target;
                machine.sendMessage(17, info);
            }
            break;

            default: {
                DownstreamConfig this$0;

                this$0 = (DownstreamConfig) target;

                if (info != null && info.groupFormed) {
                    ShareMainService listener = (ShareMainService) this$0.listener;

                    // The busy flag stops repeated group-formed callbacks from launching the
                    // confirmation activity again while the flag stays set.
                    if (!listener.busy) {
                        listener.busy = true;
                        ShareMainService.launchConfirmActivity(listener);
                    }
                }
            }
            break;
        }
    }
}
