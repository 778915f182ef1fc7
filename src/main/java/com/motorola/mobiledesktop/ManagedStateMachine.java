/*
 * One State subclass drives three state machines, and each method switches on type to pick the
 * owner's behavior. processMessage handles a single message code per owner and moves the owner to
 * a fixed state. Any other code is left for the owner's state hierarchy. logMessage and enter only
 * log, using getName's prefixed label and a tag chosen by type.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.os.Message;

import com.motorola.mobiledesktop.manager.TetheringManager;

/**
 * One state class shared by three owners. type 0 expects a TetheringManager.TetheringStateMachine, 1 a
 * WifiTetheringStateMachine, and any other value a VirtualPhoneStateMachine. A mismatched owner
 * fails its cast.
 */
public abstract class ManagedStateMachine extends State {
    public final StateMachine owner;
    public final int type;

    @Override
    public final String getName() {
        // Wraps super.getName() with a prefix chosen by type through LogFormatter2.join. Types 0
        // and 1 get a machine-specific prefix, and others get bare brackets.
        switch (this.type) {
            case 0:
                return LogFormatter2.join(new StringBuilder("[ TetheringManagerSM -> "), super.getName(), " ]");
            case 1:
                return LogFormatter2.join(new StringBuilder("[ WifiTetheringSM -> "), super.getName(), " ]");
            default:
                return LogFormatter2.join(new StringBuilder("[ "), super.getName(), " ]");
        }
    }

    @Override
    public boolean processMessage(Message msg) {
        boolean handledMessage;
        // Returning false leaves the message unhandled by this state, which lets the state machine
        // offer it to a parent state.
        switch (this.type) {
            case 0:
                if (msg.what == 2) {
                    TetheringManager.TetheringStateMachine stateSink = (TetheringManager.TetheringStateMachine) this.owner;
                    // The stop notice uses the active network's type when a tethering network is
                    // set, and otherwise falls back to the machine's tetheringType.
                    TetheringManager.notifyTetherStopped(stateSink.getOuterManager(), stateSink.tetheringNetwork != null ? stateSink.tetheringNetwork.type : stateSink.tetheringType);
                    // The transition is requested only after the stop notice, so listeners are
                    // told before the machine goes back to its initial state.
                    stateSink.transitionTo(stateSink.tetheringInitialState);
                    handledMessage = true;
                } else {
                    handledMessage = false;
                }
                return handledMessage;
            case 1:
                if (msg.what == 2) {
                    TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = (TetheringManager.WifiTetheringStateMachine) this.owner;
                    wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.idleState);
                    handledMessage = true;
                } else {
                    handledMessage = false;
                }
                return handledMessage;
            default:
                // The virtual phone owner reacts to code 3 instead of 2 and moves to modeState2.
                if (msg.what == 3) {
                    VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) this.owner;
                    virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.modeState2);
                    handledMessage = true;
                } else {
                    handledMessage = false;
                }
                return handledMessage;
        }
    }

    public ManagedStateMachine(StateMachine owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final void logMessage(Message message) {
        switch (this.type) {
            case 0:
                StringBuilder tetherBuilder = new StringBuilder().append(getName()).append(" ");
                int tetherWhat = message.what;
                String[] tetherNames = ((TetheringManager.TetheringStateMachine) this.owner).messageNames;
                // A name is used only when the array is non-null and non-empty and what is inside
                // its bounds. For example, with three names, what 1 logs names[1], while what 3 or
                // -1 logs the number through MiscUtils.appendInt.
                MotoDesktopLog.debug("TetheringManager", tetherBuilder.append(((tetherNames == null || tetherNames.length <= 0 || tetherWhat < 0 || tetherWhat >= tetherNames.length) ? MiscUtils.appendInt(tetherWhat, "") : tetherNames[tetherWhat])).toString());
                return;
            case 1:
                StringBuilder wifiBuilder = new StringBuilder().append(getName()).append(" ");
                int wifiWhat = message.what;
                String[] wifiNames = ((TetheringManager.WifiTetheringStateMachine) this.owner).messageNames;
                MotoDesktopLog.debug("TetheringManager", wifiBuilder.append(((wifiNames == null || wifiNames.length <= 0 || wifiWhat < 0 || wifiWhat >= wifiNames.length) ? MiscUtils.appendInt(wifiWhat, "") : wifiNames[wifiWhat])).toString());
                return;
            default:
                // The virtual phone owner turns the code into text itself and logs under its own
                // tag.
                MotoDesktopLog.debug("VirtualPhoneManager", getName() + " " + ((VirtualPhoneStateMachine) this.owner).getWhatToString(message.what));
                return;
        }
    }

    @Override
    public void enter() {
        switch (this.type) {
            case 0:
                MotoDesktopLog.debug("TetheringManager", getName() + " enter");
                return;
            case 1:
                MotoDesktopLog.debug("TetheringManager", getName() + " enter");
                return;
            default:
                MotoDesktopLog.debug("VirtualPhoneManager", getName() + " enter");
                return;
        }
    }
}
