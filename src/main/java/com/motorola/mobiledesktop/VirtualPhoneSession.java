package com.motorola.mobiledesktop;

/**
 * The virtual-phone state machine behind one streamed mode request (AppStreamManager keeps one
 * per AppStreamRequest): when the mode's app starts or stops, AppStreamManager posts messages 4
 * (started, with stream type and display id) and 5 (stopped, with stream type) to its handler.
 */
public final class VirtualPhoneSession {
    public final VirtualPhoneStateMachine controller;

    public VirtualPhoneSession(VirtualPhoneStateMachine controller) {
        this.controller = controller;
    }
}
