package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.RemoteException;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;

import java.util.HashSet;

/**
 * Binder stub for the group-info listener interface. type picks the receiver, as in
 * ConnectionInfoStub: 0 is P2pGroupManager (records whether this device owns the group), 1 is
 * MotoDesktopCoreManager (fans the group out to groupInfoListeners), and any other value is
 * DownstreamConfig (the share union's connect-failure query, logged); 4 is the tethering master
 * (TetherStateMachine) after a failed start.
 */
public final class GroupInfoListenerStub extends IGroupInfoListener.GroupInfoListenerStub {
    public final Object target;
    public final int type;

    public GroupInfoListenerStub(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override // com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener
    public final void onGroupInfoAvailable(WifiP2pGroup group) throws RemoteException {
        switch (this.type) {
            case 0: {
                P2pGroupManager manager = (P2pGroupManager) this.target;
                TraceLog.log("nm3", "onGroupInfoAvailable:" + (group != null ? group.toString() : "null"));
                // A null group means no group stands, so this device is not its owner.
                manager.groupCreated = group != null && group.isGroupOwner();
                return;
            }
            case 1: {
                MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.target;
                HashSet listeners;
                // Copying under the lock lets callbacks run unlocked, as MotoDesktopCoreManager's
                // dispatchers do.
                synchronized (manager.groupInfoListeners) {
                    listeners = new HashSet(manager.groupInfoListeners);
                }
                for (Object listener : listeners) {
                    ((IGroupInfoListener) listener).onGroupInfoAvailable(group);
                }
                return;
            }
            case 4: {
                // The tethering master's query after a failed start with the soft AP off (a
                // reading; the body is not in the tree): a Wi-Fi Direct group this device owns
                // carries the downstream, so the request goes in again with last error 5, which
                // takes the machine straight to its live state (notTetherState); otherwise the
                // failure is only logged and the machine keeps waiting for the next request.
                TetherStateMachine machine = (TetherStateMachine) this.target;
                MotoDesktopLog.info("Tethering", "onGroupInfoAvailable:" + (group != null ? group.toString() : "null"));
                if (group != null && group.isGroupOwner()) {
                    machine.sendMessage(0, 0, 5, machine.owner.ipServer);
                } else {
                    MotoDesktopLog.warn("Tethering", "startTethering failed, no own Wi-Fi Direct group");
                }
                return;
            }
            default: {
                ShareMainService service = (ShareMainService) ((DownstreamConfig) this.target).listener;
                TraceLog.info("ShareMainService", "connectWifip2p: onGroupInfoAvailable:" + (group != null ? group.toString() : "null") + ", busy:" + service.busy);
                return;
            }
        }
    }
}
