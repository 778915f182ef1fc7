package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener;

/**
 * The WifiDirectController's discovery-state listener (groupHandler): the core's answer to
 * wifiDirectRequestDiscoveryState, and its discovery-state broadcasts once registered, go to the
 * machine as message 5 (MSG_WIFI_DIRECT_DISCOVERY_STATE) with the WifiP2pManager discovery state
 * in arg1 (1 stopped, 2 started).
 */
public final class WifiDirectCallback extends IDiscoveryStateListener.DiscoveryStateListenerStub {
    public final WifiDirectController stateMachine;

    public WifiDirectCallback(WifiDirectController stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public final void onDiscoveryStateAvailable(int state) {
        this.stateMachine.sendMessage(5, state);
    }
}
