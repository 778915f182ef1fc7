/*
 * Base state machine whose logging depends on which constructor ran: the name-only constructor
 * sets variant 0, and the Looper constructor sets variant 1. Variant 0 logs under
 * RdpNetworkManager and adds the current state's name when there is one. Variant 1 logs under
 * TetheringManager and reports unhandled messages with the state name and message code. The
 * remaining helpers write the machine name in brackets to fixed MotoDesktopLog levels.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.IState;

import android.os.Looper;
import android.os.Message;

public abstract class NetworkStateMachine extends StateMachine {
    public final int variant;

    public NetworkStateMachine(String str) {
        super(str);
        this.variant = 0;
    }

    public final void logMessage(String str) {
        switch (this.variant) {
            case 0:
                IState state = getCurrentState();
                // Before any state is current there is no state name to show, so only the machine
                // name is logged.
                if (state == null) {
                    MotoDesktopLog.debug("RdpNetworkManager", "{ " + this.name + " } " + str);
                    return;
                }
                LogHelper.appendAndDebug(new StringBuilder("{ ").append(this.name).append(" -> ")
                        .append(state.getName()).append(" } "), str, "RdpNetworkManager");
                return;
            default:
                MotoDesktopLog.debug("TetheringManager", "[ " + this.name + " ] " + str);
                return;
        }
    }

    @Override
    public void unhandledMessage(Message message) {
        switch (this.variant) {
            case 1:
                // Only the Looper-built variant replaces the default handling, and it expects a
                // current state to exist.
                logUnhandled(getCurrentState().getName() + " unhandledMessage: " + getWhatToString(message.what));
                return;
            default:
                super.unhandledMessage(message);
                return;
        }
    }

    public void logDebug(String str) {
        MotoDesktopLog.warnNoDetail("TetheringManager", "[ " + this.name + " ] " + str);
    }

    public void logError(String str) {
        MotoDesktopLog.info("TetheringManager", "[ " + this.name + " ] " + str);
    }

    public void logEnter() {
        // The entry text goes through logMessage, so its tag and format follow the variant.
        logMessage("enter.");
    }

    public void logProcessedMessage(Message message, String str) {
        // A null detail drops the comma and trailing text, giving just "process: " plus the
        // message code name.
        if (str != null) {
            logMessage("process: " + getWhatToString(message.what) + ", " + str);
            return;
        }
        logMessage("process: " + getWhatToString(message.what));
    }

    public void logInfo(String str) {
        MotoDesktopLog.debug("TetheringManager", "[ " + this.name + " ] " + str);
    }

    public void logUnhandled(String str) {
        MotoDesktopLog.warn("TetheringManager", "[ " + this.name + " ] " + str);
    }

    public NetworkStateMachine(String str, Looper looper) {
        super(str, looper);
        this.variant = 1;
    }
}
