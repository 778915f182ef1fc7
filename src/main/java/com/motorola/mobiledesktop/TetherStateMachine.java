package com.motorola.mobiledesktop;

import android.os.Message;

/**
 * The tethering master state machine of the kind-0 HotspotController. Message 0 asks for tethering
 * (obj the IpServer, arg2 its last error), 1 ends it, 2 clears an error, 3 and 4 report the core
 * service connected and disconnected. initialState is where it waits for a request; notTetherState
 * is the live tethering state; the four ActionHandler states report an error code to the asking
 * IpServer until message 2 clears it.
 */
public final class TetherStateMachine extends NetworkStateMachine {
    public final HotspotController owner;
    // Waits for requests; starts forwarding and tethering on message 0.
    public final StateHandler3 defaultState = new StateHandler3(this, 5);
    // Tethering is live; message 1 stops it.
    public final ConnectionState notTetherState = new ConnectionState(this, 5);
    // Error states: enabling forwarding (105), disabling forwarding (104), starting tethering (106),
    // stopping tethering (107).
    public final ActionHandler inactiveState = new ActionHandler(this, 0);
    public final ActionHandler activeState = new ActionHandler(this, 1);
    public final ActionHandler initialState = new ActionHandler(this, 2);
    public final ActionHandler coreConnectedState = new ActionHandler(this, 3);

    public TetherStateMachine(HotspotController owner) {
        super("TetherMaster");
        this.owner = owner;
        addState(defaultState);
        addState(notTetherState);
        addState(inactiveState);
        addState(activeState);
        addState(initialState);
        addState(coreConnectedState);
        setInitialState(defaultState);
        start();
    }

    /** Every state hands each message here first; it is only logged. */
    public final void processMessage(Message message) {
        logProcessedMessage(message, null);
    }

    /**
     * Called by an IpServer when its interface state changes: state 1 (serving) asks for tethering
     * (message 0), state 0 (no longer serving) ends it (message 1). The IpServer rides in obj and
     * its last error in arg2.
     */
    public final void updateInterfaceState(IpServer who, int state, int error, int lastState) {
        logMessage("updateInterfaceState state:" + state + " error:" + error + " last:" + lastState);
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(obtainMessage(state == 1 ? 0 : 1, lastState, error, who));
    }
}
