package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pManager;

import com.motorola.readyforassist.connectivity.MotoWifiDirectMgr;

/**
 * A task posted on MotoWifiDirectMgr's main-thread handler. Kind 0 (Wi-Fi Direct turned off in
 * SettingsWfdPowerSavingActivity): asks for the current group, and WifiGroupInfoListener kind 0
 * removes it when it is this app's idle "-RFA" group.
 */
public final class WfdManagerTask implements Runnable {
    public final MotoWifiDirectMgr manager;
    public final int kind;

    public WfdManagerTask(MotoWifiDirectMgr manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MotoWifiDirectMgr mgr = this.manager;
        WifiP2pManager p2pManager = mgr.p2pManager;
        if (p2pManager == null) {
            AssistLog.error("MotoWifiDirectMgr", " rfa P2P_SERVICE is not available.");
            return;
        }
        if (!mgr.checkWfdPermission()) {
            AssistLog.debug("MotoWifiDirectMgr", "removeRfaGroup, no permission");
            return;
        }
        p2pManager.requestGroupInfo(mgr.channel, new WifiGroupInfoListener(mgr, 0));
    }
}
