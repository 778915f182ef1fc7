package com.motorola.mobiledesktop;

import android.os.Message;

import com.android.internal.util.State;

/**
 * WifiDirectController's state beside activeState under defaultState: the machine waits here while
 * the core service is gone or Wi-Fi Direct is off. defaultState moves here on messages 1
 * (MSG_CORE_DISCONNECTED) and 2 (MSG_WIFI_DIRECT_DISABLED) and defers them, and connectedState
 * and connectingState fall back here on the same two; both are consumed here. Message 3
 * (MSG_WIFI_DIRECT_ENABLED) goes on to defaultState, which moves the machine to activeState.
 */
public final class EnabledState extends State {
    public final WifiDirectController owner;

    public EnabledState(WifiDirectController owner) {
        this.owner = owner;
    }

    @Override
    public final void enter() {
        this.owner.logEnter();
    }

    @Override
    public final boolean processMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
                this.owner.logProcessedMessage(message, null);
                return true;
            default:
                return false;
        }
    }
}
