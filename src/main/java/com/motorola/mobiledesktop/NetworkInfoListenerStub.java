/*
 * Receives network-info callbacks over Binder and hands each one to the owner chosen at
 * construction. onTransact checks the caller's interface token, unpacks an optional NetworkInfo
 * for call code 1 and passes it to onNetworkInfoAvailable. That method then does one of three
 * things: schedules a ShareManagerTask with the group owner's address and the service port, fans
 * the call out to registered listeners, or posts it as a message to a controller.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * Binder stub for INetworkInfoListener. type picks the owner that handles callbacks: 0 is a
 * P2pGroupManager, 1 is a MotoDesktopCoreManager, and any other value is a WifiDirectController.
 * owner must match type, or the cast fails.
 */
public final class NetworkInfoListenerStub extends Binder implements INetworkInfoListener {
    public final int type;
    public final Object owner;

    public NetworkInfoListenerStub(Object obj, int i) {
        this.type = i;
        this.owner = obj;
        attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2)
            throws RemoteException {
        String str = "com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener";
        // Codes 1 through 16777215 require the caller's interface token to match this descriptor
        // before anything is read; enforceInterface throws SecurityException on a mismatch.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // For this code the stub only writes back its descriptor string and reads nothing else.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            // A leading int of 0 marks a null NetworkInfo; any other value means a parcelled
            // NetworkInfo follows.
            onNetworkInfoAvailable(parcel.readInt() != 0 ? NetworkInfo.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }
    }

    @Override // com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener
    public final void onNetworkInfoAvailable(NetworkInfo networkInfo) throws RemoteException {
        int i = this.type;
        Object obj = this.owner;
        HashSet hashSet;
        switch (i) {
            case 0:
                P2pGroupManager p2pGroupManager = (P2pGroupManager) obj;
                ObjectHolder objectHolder = p2pGroupManager.serviceHandler;
                if (objectHolder != null) {
                    WifiP2pInfo wifiP2pInfo = p2pGroupManager.groupInfo;
                    ShareMainService shareMainService = (ShareMainService) objectHolder.value;
                    Context applicationContext = shareMainService.getBaseContext();
                    // Callbacks for a user who is not in the foreground are logged and dropped,
                    // but groupInfo is still cleared below.
                    if (!UtilityHub.isUserForeground(applicationContext)) {
                        TraceLog.info("ShareMainService", "Current user is not in Foreground, ignore this message.");
                    }
                    else {
                        StringBuilder sb = new StringBuilder("onNetworkInfoAvailable:");
                        sb.append(networkInfo != null ? networkInfo.toString() : "null");
                        TraceLog.info("ShareMainService", sb.toString());
                        // A connection is tried only when the network is connected, group info
                        // with an owner address is known, this device is not the group owner, and
                        // port is not -1.
                        if (networkInfo != null && networkInfo.isConnected() && wifiP2pInfo != null && wifiP2pInfo.groupOwnerAddress != null && !wifiP2pInfo.isGroupOwner) {
                            if (shareMainService.port != -1) {
                                TraceLog.info("ShareMainService", "client to connect websocket");
                                CfbParameters h = CfbParameters.getInstance();
                                String hostAddress = wifiP2pInfo.groupOwnerAddress.getHostAddress();
                                int i2 = shareMainService.port;
                                ShareManager shareManager = (ShareManager) h.shareManager;
                                // With no share manager the request is skipped. Otherwise the task
                                // runs on the executor held in shareManager.second, off this
                                // Binder thread.
                                if (shareManager != null) {
                                    ((ExecutorService) shareManager.second).execute(new ShareManagerTask(shareManager, hostAddress, i2, 0));
                                }
                            }
                        }
                    }
                }
                else TraceLog.warn("nm3", "mNetworkInfoListener: mP2pListener is null.");
                // groupInfo is cleared on every path, so each stored group info serves at most one
                // callback; a later callback can connect only after new group info is stored.
                p2pGroupManager.groupInfo = null;
                return;
            case 1:
                MotoDesktopCoreManager motoDesktopCoreManager = (MotoDesktopCoreManager) obj;
                // The listener set is copied under its lock and iterated outside it. Listeners can
                // therefore register or unregister during the callbacks without a
                // ConcurrentModificationException, and the lock is not held across those calls.
                synchronized (motoDesktopCoreManager.networkInfoListeners) {
                    hashSet = new HashSet(motoDesktopCoreManager.networkInfoListeners);
                }
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    ((INetworkInfoListener) it.next()).onNetworkInfoAvailable(networkInfo);
                }
                return;
            default:
                ((WifiDirectController) obj).sendMessage(27, networkInfo);
                return;
        }
    }
}
