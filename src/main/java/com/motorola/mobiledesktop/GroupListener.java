package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pGroup;

import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;

/**
 * The WifiDirectController's group-info listener (discoveryHandler): the core's answer to
 * wifiDirectRequestGroupInfo goes to the machine as message 23 (MSG_WIFI_DIRECT_GROUP_AVAILABLE)
 * with the WifiP2pGroup, null when no group stands.
 */
public final class GroupListener extends IGroupInfoListener.GroupInfoListenerStub {
    public final WifiDirectController stateMachine;

    public GroupListener(WifiDirectController stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public final void onGroupInfoAvailable(WifiP2pGroup group) {
        this.stateMachine.sendMessage(23, group);
    }
}
