/*
 * Runs one state of the tethering state machine, and kind chooses its behaviour. On enter it
 * stores a numeric state and sends that same number to the owner's IP server. For kind 2 and every
 * higher kind, enter also turns IP forwarding off. Each message goes first to the machine's own
 * processMessage. dispatchMessage then answers what 0 by reporting the stored state, and what 2 by
 * resetting the state and returning to the default state.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.os.Message;

public final class ActionHandler extends State {
    public int state;
    public final int kind;
    /**
     * outer and context are both set to the same machine, so the two names are used
     * interchangeably.
     */
    public final TetherStateMachine outer;
    public final TetherStateMachine context;

    public ActionHandler(TetherStateMachine machine, int kind) {
        super();
        this.kind = kind;
        this.outer = machine;
        this.context = machine;
    }

    @Override
    public boolean processMessage(Message message) {
        boolean ret;
        switch(this.kind) {
            case 3: {
                // Only kind 3 consumes what 3, by stopping tethering; every other message falls
                // through to the shared dispatch.
                if (message.what == 3) {
                    ((MotoDesktopCoreManager) this.outer.owner.coreManager).stopTethering();
                    ret = true;
                } else {
                    ret = this.dispatchMessage(message);
                }
                break;
            }
            default: {
                ret = this.dispatchMessage(message);
            }
        }
        return ret;
    }

    public final boolean dispatchMessage(Message message) {
        this.context.processMessage(message);
        switch(message.what) {
            // obj must hold an IpServer or the cast throws; that server receives the number stored
            // by enter().
            case 0: {
                ((IpServer) message.obj).sendMessage(this.state);
                return true;
            }
            case 2: {
                this.state = 0;
                this.context.transitionTo(this.context.defaultState);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void enter() {
        switch(this.kind) {
            case 0: {
                this.outer.logEnter();
                // Each hex value sent equals the stored state; for example, 0x69 is 105.
                this.state = 105;
                ((IpServer) this.context.owner.ipServer).sendMessage(0x69);
                return;
            }
            case 1: {
                this.outer.logEnter();
                this.state = 104;
                ((IpServer) this.context.owner.ipServer).sendMessage(0x68);
                return;
            }
            case 2: {
                this.outer.logEnter();
                this.state = 106;
                ((IpServer) this.context.owner.ipServer).sendMessage(0x6A);
                ((MotoDesktopCoreManager) this.outer.owner.coreManager).setIpForwardingEnabled(false);
                return;
            }
            default: {
                this.outer.logEnter();
                this.state = 107;
                ((IpServer) this.context.owner.ipServer).sendMessage(0x6B);
                ((MotoDesktopCoreManager) this.outer.owner.coreManager).setIpForwardingEnabled(false);
            }
        }
    }
}
