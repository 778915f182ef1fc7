/*
 * State of a VirtualPhoneStateMachine that handles display-mode messages by updating the machine's
 * pendingMode and nextMode fields and sending it back to idle. Every message is logged first.
 * Anything not fully handled here falls through to the inherited processMessage.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Message;

public final class StateMessageHandler extends ManagedStateMachine {
    public final VirtualPhoneStateMachine controller;

    @Override
    public final boolean processMessage(Message msg) {
        logMessage(msg);
        int what = msg.what;
        VirtualPhoneStateMachine virtualPhoneStateMachine = this.controller;
        // Message 5 carries a mode in arg1. If it equals the current displayMode, the queued next
        // mode and both its args are reset to -1. Otherwise, if it equals pendingMode while a next
        // mode is queued, the machine goes idle.
        if (what != 5) {
            // Message 6 completes a pending change. It records a check-in when pendingMode was 1,
            // saves displayMode as a setting if that mode is supported, and clears pendingMode. It
            // goes idle only when a next mode is queued, and otherwise falls through to super.
            if (what == 6) {
                if (virtualPhoneStateMachine.pendingMode == 1) {
                    virtualPhoneStateMachine.owner.checkinDataForDesktop("fa_desktop");
                }
                if (VirtualPhoneManager.isSupportedDisplayMode(virtualPhoneStateMachine.displayMode)) {
                    VirtualPhoneManager.setDisplayModeSetting(virtualPhoneStateMachine.displayMode, (Context) virtualPhoneStateMachine.owner.source);
                }
                virtualPhoneStateMachine.pendingMode = -1;
                if (virtualPhoneStateMachine.nextMode != -1) {
                    virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.idleState);
                    return true;
                }
            }
        } else if (virtualPhoneStateMachine.displayMode == msg.arg1) {
            virtualPhoneStateMachine.nextMode = -1;
            virtualPhoneStateMachine.nextModeArg1 = -1;
            virtualPhoneStateMachine.nextModeArg2 = -1;
            return true;
        } else if (virtualPhoneStateMachine.pendingMode == msg.arg1 && virtualPhoneStateMachine.nextMode != -1) {
            virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.idleState);
            return true;
        }
        return super.processMessage(msg);
    }

    public StateMessageHandler(VirtualPhoneStateMachine controller) {
        super(controller, 2);
        this.controller = controller;
    }
}
