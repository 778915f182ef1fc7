/*
 * Binder listener stub that reacts to a Wi-Fi peer-to-peer state report only by logging the state
 * value.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

public final class WifiP2pStateListener extends IStateListener.StateListenerStub {
    @Override // com.motorola.mobiledesktop.P2pStateCallback
    public final void onP2pStateAvailable(int state) {
        TraceLog.info("nm3", "Wi-Fi p2p is enabled 2 is ok : cur state is - " + state);
    }
}
