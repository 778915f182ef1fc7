/*
 * Drives connection handling for a WebcamServiceHelper through a state machine. The constructor
 * registers eight state objects, makes the start state the initial one and starts the machine. A
 * Handler on the main looper holds timeout work, and stopTimeoutCalculate marks the timeout flag
 * and cancels that work. stopHostService notifies the client, stops the session manager, and then
 * posts message 10 to the state handler.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Message;

import com.motorola.mobiledesktop.service.WebcamServiceHelper;

/**
 * Connections state machine for communicating with the {@link WebcamServiceHelper}.
 */
public final class WebcamStateMachine extends StateMachine {
    /**
     * Readable MSG name for debug purpose.
     */
    public final String[] messageNames = {
            "MSG_TRIGGER",
            "MSG_START",
            "MSG_CONNECTED",
            "MSG_STOP",
            "MSG_DISCONNECTED",
            "MSG_CLIENT_PAUSE",
            "MSG_CLIENT_RESUME",
            "MSG_CLIENT_SEND_COMMAND",
            "MSG_SYNC_CAMERA_STATUS",
            "MSG_CANCEL_CONNECT",
            "MSG_EXCEPTION_DISCONNECT"
    };
    public final WebcamServiceHelper service;
    
    public final ServiceState2 connectedState;
    public final WebcamServiceState pauseState;
    public final StateHandler3 stopState;
    public final StateHandler2 startState;
    public final WebcamState resumeState;
    public final ConnectionState sendCommandState;
    public final ConnectionState2 syncState;
    public final DeviceState2 cancelState;
    
    public final Handler handler;
    /**
     * Set to true by stopTimeoutCalculate; it is volatile so that other threads see the change.
     */
    public volatile boolean timedOut = false;
    public final TaskRunner timeoutRunnable = new TaskRunner(this, 15);
    public int count;
    
    public WebcamStateMachine(WebcamServiceHelper service) {
        super("WebcamStateMachine");
        this.service = service;
        // Bound to the main looper of the service context, so callbacks posted here run on the
        // main thread.
        handler = new Handler(service.context.getMainLooper());
        startState = new StateHandler2(this, 0);
        connectedState = new ServiceState2(this, 0);
        pauseState = new WebcamServiceState(this, 0);
        stopState = new StateHandler3(this, 0);
        resumeState = new WebcamState(this, 0);
        sendCommandState = new ConnectionState(this, 0);
        syncState = new ConnectionState2(this, 0);
        cancelState = new DeviceState2(this, 0);
        addState(startState);
        addState(connectedState);
        addState(pauseState);
        addState(stopState);
        addState(resumeState);
        addState(sendCommandState);
        addState(syncState);
        addState(cancelState);
        // The initial state must be set before start; otherwise the machine would begin with no
        // initial state.
        stateHandler.initialState = startState;
        // Called last, so the machine runs only once every state and the initial state are in
        // place.
        start();
    }

    public static void stopTimeoutCalculate(WebcamStateMachine machine) {
        MotoDesktopLog.debug("WebcamServiceHelper", "stopTimeoutCalculate");
        machine.timedOut = true;
        // A null token removes every pending callback and message on this handler, not only the
        // timeout runnable.
        machine.handler.removeCallbacksAndMessages(null);
    }
    
    public final void stopHostService() {
        // Message 10 is listed as MSG_EXCEPTION_DISCONNECT in messageNames. It is obtained here
        // but sent only after the client is notified and the manager is stopped, so the state
        // machine handles it after that teardown.
        Message stopMsg = Message.obtain(stateHandler, 10);
        WebcamServiceHelper.notifyClientDisconnected(service);
        WebcamManager manager = service.sessionManager;
        MotoDesktopLog.debug("WebcamManager", "StopHostService:");
        manager.stop();
        sendMessage(stopMsg);
    }
}
