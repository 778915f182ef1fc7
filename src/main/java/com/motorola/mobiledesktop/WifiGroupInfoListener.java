/*
 * Handles the result of a Wi-Fi Direct current-group query for MotoWifiDirectMgr in two modes.
 * Variant 0 cleans up: it removes an existing group whose name contains "-RFA" when the manager
 * allows it. Any other variant runs the create check. If the manager's own group exists,
 * groupLatch is released. A foreign group is either removed asynchronously or, if not removable,
 * left in place with the latch released. With no group at all, createGroup is called.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;

import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

import java.util.concurrent.CountDownLatch;

public final class WifiGroupInfoListener implements WifiP2pManager.GroupInfoListener {
    /**
     * 0 selects the cleanup path; every other value selects the create check.
     */
    public final int variant;
    public final MotoWifiDirectMgr wifiDirectMgr;

    public WifiGroupInfoListener(MotoWifiDirectMgr motoWifiDirectMgr, int i) {
        this.variant = i;
        this.wifiDirectMgr = motoWifiDirectMgr;
    }

    @Override // android.net.wifi.p2p.WifiP2pManager.GroupInfoListener
    public final void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
        MotoWifiDirectMgr motoWifiDirectMgr = this.wifiDirectMgr;
        switch (this.variant) {
            case 0: {
                MotoWifiDirectMgr instance = MotoWifiDirectMgr.instance;
                if (wifiP2pGroup != null) {
                    String networkName = wifiP2pGroup.getNetworkName();
                    LogHelper.logJoined("groupName ", networkName, "MotoWifiDirectMgr");
                    // A null name, a name without "-RFA", or a refusal from canRemoveGroup leaves
                    // the group in place.
                    if (networkName != null && networkName.contains("-RFA") && motoWifiDirectMgr.canRemoveGroup(networkName)) {
                        AssistLog.debug("MotoWifiDirectMgr", "remove group: ".concat(networkName));
                        // The outcome of the asynchronous removal is reported to this listener,
                        // not handled here.
                        DiscoveryActionListener listener = new DiscoveryActionListener(0);
                        motoWifiDirectMgr.p2pManager.removeGroup(motoWifiDirectMgr.channel, listener);
                    }
                }
                return;
            }
            default: {
                MotoWifiDirectMgr instance = MotoWifiDirectMgr.instance;
                String networkName;
                // A missing group is treated as a null name, which later reaches the create branch
                // through the isEmpty check.
                if (wifiP2pGroup != null) {
                    networkName = wifiP2pGroup.getNetworkName();
                } else {
                    networkName = null;
                }
                LogHelper.logJoined("checkIfNeedCreateGroup, existGroupName: ", networkName, "MotoWifiDirectMgr");
                // groupName.equals(null) is false, so a null name goes on to the branches below;
                // groupName itself must be non-null.
                if (motoWifiDirectMgr.groupName.equals(networkName)) {
                    // The latch may be null when no thread is waiting. When it is set, the group
                    // is recorded as created by us in shared preferences, and the waiter is
                    // released.
                    if (motoWifiDirectMgr.groupLatch != null) {
                        Boolean created = Boolean.TRUE;
                        SharedPrefsHelper.putBoolean(motoWifiDirectMgr.appContext, "wfd_by_us", created);
                        motoWifiDirectMgr.groupLatch.countDown();
                    }
                    AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, the group already exists, return");
                } else if (!TextUtils.isEmpty(networkName)) {
                    // A foreign group that may not be removed still releases the waiter, so it
                    // proceeds even though no group of ours exists.
                    if (!motoWifiDirectMgr.canRemoveGroup(networkName)) {
                        AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, not allow to remove current group.");
                        CountDownLatch groupLatch = motoWifiDirectMgr.groupLatch;
                        if (groupLatch != null) {
                            groupLatch.countDown();
                        }
                    } else {
                        // The removal result goes to CallbackAdapters variant 2, and the latch is
                        // not counted down on this path.
                        CallbackAdapters listener = new CallbackAdapters(motoWifiDirectMgr, 2);
                        motoWifiDirectMgr.p2pManager.removeGroup(motoWifiDirectMgr.channel, listener);
                    }
                } else {
                    AssistLog.debug("MotoWifiDirectMgr", "checkIfNeedCreateGroup, this group doesn't exist, create it");
                    // An empty or null name means no group exists, so creation starts and the
                    // latch is left for that path to handle.
                    motoWifiDirectMgr.createGroup();
                }
                return;
            }
        }
    }
}
