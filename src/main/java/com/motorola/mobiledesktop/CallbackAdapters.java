package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

import com.motorola.mobiledesktop.core.wifidirect.IActionListener;
import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

/**
 * WifiP2pManager.ActionListener for the app's own P2P requests. Kind 0 hands the result on to an
 * IActionListener (the core service's listener form, which the share-union P2P code builds);
 * kind 1 is MotoWifiDirectMgr's createGroup result: a failure counts one retry and asks again,
 * createGroup itself stopping once retryCount passes 3. Kind 2 is checkIfNeedCreateGroup's removal of
 * a foreign group: once it is gone our group is created; when it cannot be removed, waiters on
 * groupLatch are released (as when the group may not be removed at all).
 */
public final class CallbackAdapters implements WifiP2pManager.ActionListener {
    public final Object target;
    public final int kind;

    public CallbackAdapters(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public static CallbackAdapters toActionListener(IActionListener listener) {
        return new CallbackAdapters(listener, 0);
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.ActionListener
    public final void onSuccess() {
        switch (this.kind) {
            case 0:
                IActionListener listener = (IActionListener) this.target;
                if (listener != null) {
                    try {
                        listener.onSuccess();
                    } catch (RemoteException e) {
                        MotoDesktopLog.error("CallbackAdapters", "onSuccess: " + e);
                    }
                }
                return;
            case 2:
                AssistLog.debug("MotoWifiDirectMgr", "removeGroup onSuccess, create our group");
                ((MotoWifiDirectMgr) this.target).createGroup();
                return;
            default:
                AssistLog.debug("MotoWifiDirectMgr", "createGroup onSuccess");
                return;
        }
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.ActionListener
    public final void onFailure(int reason) {
        switch (this.kind) {
            case 0:
                IActionListener listener = (IActionListener) this.target;
                if (listener != null) {
                    try {
                        listener.onFailure(reason);
                    } catch (RemoteException e) {
                        MotoDesktopLog.error("CallbackAdapters", "onFailure: " + e);
                    }
                }
                return;
            case 2: {
                AssistLog.debug("MotoWifiDirectMgr", "removeGroup onFailure reason: " + reason);
                java.util.concurrent.CountDownLatch groupLatch = ((MotoWifiDirectMgr) this.target).groupLatch;
                if (groupLatch != null) {
                    groupLatch.countDown();
                }
                return;
            }
            default:
                AssistLog.debug("MotoWifiDirectMgr", "createGroup onFailure reason: " + reason);
                MotoWifiDirectMgr.retryCount++;
                ((MotoWifiDirectMgr) this.target).createGroup();
                return;
        }
    }
}
