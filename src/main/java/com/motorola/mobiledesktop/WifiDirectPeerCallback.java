package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IActionListener;

/**
 * Result listener of one Wi-Fi Direct request made through the core service (discover, stop
 * discovery, connect, cancel connect, disconnect, delete or remove group). The core's answer is
 * posted to the WifiDirectController as message successWhat, or as failureWhat with the
 * WifiP2pManager reason code in arg1.
 */
public final class WifiDirectPeerCallback extends IActionListener.ActionListenerStub {
    public final WifiDirectController stateMachine;
    public final int successWhat;
    public final int failureWhat;

    public WifiDirectPeerCallback(WifiDirectController stateMachine, int successWhat, int failureWhat) {
        this.stateMachine = stateMachine;
        this.successWhat = successWhat;
        this.failureWhat = failureWhat;
    }

    @Override
    public final void onSuccess() {
        WifiDirectController sm = this.stateMachine;
        sm.logDebug(sm.messageNames[this.successWhat]);
        sm.sendMessage(this.successWhat);
    }

    @Override
    public final void onFailure(int reason) {
        WifiDirectController sm = this.stateMachine;
        sm.logError(sm.messageNames[this.failureWhat] + " reason:" + reason);
        sm.sendMessage(this.failureWhat, reason);
    }
}
