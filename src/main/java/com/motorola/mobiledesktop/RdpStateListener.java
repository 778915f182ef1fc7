package com.motorola.mobiledesktop;

/**
 * An entry in DelegateType's listener set: kind 0 holds a LinkState (told of every RDP/assist state
 * event through notifyStatusChanged), any other kind holds a RfaRdpViewModel (told of event 5002,
 * the RDP connect state change, through postConnectResult). DelegateType.notifyListeners switches on
 * the kind.
 */
public final class RdpStateListener {
    public final int kind;
    public final Object target;

    public RdpStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
