package com.motorola.mobiledesktop;

/**
 * Only logs the reported state; it takes no other action.
 */
public final class WifiP2pStateListener extends P2pStateCallback {
    @Override // com.motorola.mobiledesktop.P2pStateCallback
    public final void onP2pStateAvailable(int state) {
        TraceLog.info("nm3", "Wi-Fi p2p is enabled 2 is ok : cur state is - " + state);
    }
}
