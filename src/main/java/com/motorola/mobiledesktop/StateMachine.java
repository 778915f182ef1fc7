package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.internal.util.IState;
import com.android.internal.util.State;

/**
 * Hierarchical state machine shared by the app's machines (webcam, dongle upgrade, virtual phone,
 * tethering, accessory/Wi-Fi networks). States are {@link State}s added with addState, optionally
 * under a parent; messages go to the current state first and then up its parents until one
 * returns true. The work is done on {@link StateHandler}, kept in stateHandler. Unlike the
 * framework copy, transitionTo/deferMessage/removeMessages are public so that the separate state
 * classes can drive the machine they are given.
 */
public class StateMachine {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    public final String name;
    public StateHandler stateHandler;
    public HandlerThread thread;

    public StateMachine(String name) {
        this.name = name;
        this.thread = new HandlerThread(name);
        this.thread.start();
        this.stateHandler = new StateHandler(this.thread.getLooper(), this);
    }

    public StateMachine(String name, Looper looper) {
        this.name = name;
        this.stateHandler = new StateHandler(looper, this);
    }

    public final void addState(State state, State parent) {
        this.stateHandler.addState(state, parent);
    }

    public final void addState(State state) {
        this.stateHandler.addState(state, null);
    }

    public final void setInitialState(State state) {
        this.stateHandler.initialState = state;
    }

    /** Builds the state tree and enters the initial state and its parents on the machine's looper. */
    public void start() {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.completeConstruction();
    }

    public final IState getCurrentState() {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return null;
        }
        return handler.getCurrentState();
    }

    public final Message getCurrentMessage() {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return null;
        }
        return handler.currentMessage;
    }

    public final void transitionTo(IState state) {
        this.stateHandler.destState = (State) state;
    }

    public final void deferMessage(Message message) {
        this.stateHandler.deferMessage(message);
    }

    public final String getName() {
        return this.name;
    }

    public final Handler getHandler() {
        return this.stateHandler;
    }

    /** Called when no state of the current branch handled message. */
    public void unhandledMessage(Message message) {
        log(" - unhandledMessage: msg.what=" + message.what);
    }

    /** The name logged for a message code; machines with a table of names override it. */
    public String getWhatToString(int what) {
        return null;
    }

    public void log(String str) {
        MotoDesktopLog.debug(this.name, str);
    }

    /** Called once the machine has quit and its handler is no longer used. */
    public void onQuitting() {
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(this.stateHandler, what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(this.stateHandler, what, obj);
    }

    public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(this.stateHandler, what, arg1, arg2, obj);
    }

    public void sendMessage(int what) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(obtainMessage(what));
    }

    public void sendMessage(int what, Object obj) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(obtainMessage(what, obj));
    }

    public void sendMessage(int what, int arg1) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(obtainMessage(what, arg1, 0, null));
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(obtainMessage(what, arg1, arg2, obj));
    }

    public void sendMessage(Message message) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(message);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessageDelayed(obtainMessage(what), delayMillis);
    }

    public void sendMessageDelayed(int what, Object obj, long delayMillis) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessageDelayed(obtainMessage(what, obj), delayMillis);
    }

    public void sendMessageDelayed(Message message, long delayMillis) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessageDelayed(message, delayMillis);
    }

    public final void sendMessageAtFrontOfQueue(int what) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessageAtFrontOfQueue(obtainMessage(what));
    }

    public final void removeMessages(int what) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return false;
        }
        return handler.hasMessages(what);
    }

    /** Quits after the messages already queued have been processed. */
    public final void quit() {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(-1, StateHandler.QUIT_ARG));
    }

    /** Quits before any message still queued. */
    public final void quitNow() {
        StateHandler handler = this.stateHandler;
        if (handler == null) {
            return;
        }
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(-1, StateHandler.QUIT_ARG));
    }

    @Override
    public String toString() {
        IState state = getCurrentState();
        return "name=" + this.name + " state=" + (state == null ? "(null)" : state.getName());
    }
}
