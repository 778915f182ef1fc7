/*
 * Runs one virtual-phone session on a given looper. The constructor gathers the shared managers,
 * builds the states around this machine, starts it and listens for core state changes. The states
 * read and write the public fields as messages arrive. stopSession looks up the app-stream session
 * matching the current display mode and stops it, and the logging overrides label each line with
 * the machine name and, for messages, a name from messageNames.
 */
package com.motorola.mobiledesktop;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * State machine with six states, entered in modeState1. The fields below hold the start, stop,
 * connection and resize requests that its states read and change.
 */
public final class VirtualPhoneStateMachine extends StateMachine {
    /**
     * Each index equals a message code, so what 6 is MSG_START_TIMEOUT; getWhatToString falls back
     * for codes outside 0 to 8.
     */
    public final String[] messageNames = {"MSG_START", "MSG_STOP", "MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED", "MSG_APP_STREAM_STARTED", "MSG_APP_STREAM_STOPPED", "MSG_START_TIMEOUT", "MSG_SET_DISPLAY_MODE", "MSG_SET_RESOLUTION"};
    public boolean started = false;
    public boolean stopRequested = false;
    public boolean coreConnected = false;
    public boolean appStreamStarted = false;
    public RemoteClient remoteClient = null;
    /**
     * stopSession uses displayMode once displayId is set and pendingMode before that.
     */
    public int displayMode = 0;
    public int pendingMode = -1;
    public boolean resizeRequested = false;
    public int displayId = -1;
    public int requestedWidth = -1;
    public int requestedHeight = -1;
    public int requestedDensity = -1;
    /** Set from a start request's arg2 == 1; cleared when the session stops. */
    public boolean startFlag = false;
    /** Guards the screen/HDMI receiver, the display callback and the settings observer against double (un)registration. */
    public boolean receiverRegistered = false;
    public boolean callbackRegistered = false;
    public boolean observerRegistered = false;
    /** -1 while no client or stream is held. */
    public int clientIndex = -1;
    public int streamIndex = -1;
    /** The input manager's token of the session's virtual keyboard; -1 when there is none. */
    public int keyboardToken = -1;
    /** A queued mode request (mode, arg1, arg2); -1 when none is queued. */
    public int nextMode = -1;
    public int nextModeArg1 = -1;
    public int nextModeArg2 = -1;
    public final VirtualPhoneStateHandler modeState1;
    public final VirtualPhoneStateHandler idleState;
    public final VirtualPhoneStateHandler modeState0;
    public final StateMessageHandler messageState;
    public final VirtualPhoneStateHandler modeState2;
    public final VirtualPhoneStateHandler startingState;
    public final VirtualPhoneManager owner;
    public final AppStreamManager appStreamManager;
    public final VirtualDisplayManager virtualDisplayManager;
    public final MotoDesktopCoreManager motoDesktopCoreManager;
    public final McpToolManager mcpToolManager;
    public final ConnectSettingsProvider inputManager;
    public final ServiceCallbackDispatcher callbackDispatcher = new ServiceCallbackDispatcher(this, 20);
    /** This machine's entry for AppStreamManager.virtualPhoneSessions (the mode's start/stop reach it as messages 4/5). */
    public final VirtualPhoneSession connectHandler = new VirtualPhoneSession(this);
    public final DisplayListenerEntry displayListener = new DisplayListenerEntry(this, 2);
    public final MultiActionReceiver broadcastHandler = new MultiActionReceiver(this, 13);
    public final SettingsChangeObserver settingsObserver = new SettingsChangeObserver(this, 27);

    public VirtualPhoneStateMachine(VirtualPhoneManager virtualPhoneManager, Looper looper) {
        super("VirtualPhoneStateMachine", looper);
        this.owner = virtualPhoneManager;
        // The owner's source must be a Context, or these casts throw ClassCastException.
        this.appStreamManager = AppStreamManager.getInstance((Context) virtualPhoneManager.source);
        Context context = (Context) virtualPhoneManager.source;
        this.virtualDisplayManager = VirtualDisplayManager.getInstance(context);
        this.motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(context);
        McpToolManager mcpToolManager = new McpToolManager();
        mcpToolManager.delegate = context;
        // The tool manager is built here rather than fetched, with the context as its delegate and
        // the system alarm service as its holder.
        mcpToolManager.holder = (AlarmManager) context.getSystemService("alarm");
        this.mcpToolManager = mcpToolManager;
        this.inputManager = ConnectSettingsProvider.getInstance(context);
        // modeState1 and idleState are distinct objects built with the same kind 1, so they are
        // two separate states.
        this.modeState1 = new VirtualPhoneStateHandler(this, 1);
        this.idleState = new VirtualPhoneStateHandler(this, 1);
        this.modeState0 = new VirtualPhoneStateHandler(this, 0);
        this.messageState = new StateMessageHandler(this);
        this.modeState2 = new VirtualPhoneStateHandler(this, 2);
        this.startingState = new VirtualPhoneStateHandler(this, 3);
        // All six states are added and modeState1 is made the initial state before start() is
        // called.
        addState(this.modeState1);
        addState(this.idleState);
        addState(this.modeState0);
        addState(this.messageState);
        addState(this.modeState2);
        addState(this.startingState);
        this.stateHandler.initialState = this.modeState1;
        start();
        // The machine hears core connects/disconnects (messages 2/3) through its kind-20 listener.
        this.motoDesktopCoreManager.addStateListener(this.callbackDispatcher);
    }

    public static void stopSession(VirtualPhoneStateMachine virtualPhoneStateMachine) {
        // With a display (displayId not -1) the current displayMode names the session, otherwise
        // pendingMode does. For example, displayId -1 and pendingMode 2 uses displayModeName(2).
        String modeName = VirtualPhoneManager.displayModeName(virtualPhoneStateMachine.displayId != -1 ? virtualPhoneStateMachine.displayMode : virtualPhoneStateMachine.pendingMode);
        MotoDesktopLog.info("VirtualPhoneManager", "stopInternal ".concat(modeName));
        // The lookup request is built from the mode name, 0 and null.
        AppStreamRequest appStreamRequest = new AppStreamRequest(modeName, 0, null);
        AppStreamManager appStreamManager = virtualPhoneStateMachine.appStreamManager;
        Iterator it = appStreamManager.streamDisplayInfos.entrySet().iterator();
        // 0 marks no match, so a session key of 0 could not be told apart from none.
        long j = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            StreamDisplayInfo streamDisplayInfo = (StreamDisplayInfo) entry.getValue();
            // Each stream's display info is rebuilt into a request and compared with the lookup
            // request. The first equal entry's key is taken and the scan stops.
            if (new AppStreamRequest(streamDisplayInfo.packageName, streamDisplayInfo.userId, streamDisplayInfo.cmp, streamDisplayInfo.shortcutId, 0).equals(appStreamRequest)) {
                j = ((Long) entry.getKey()).longValue();
                break;
            }
        }
        // Without a match only a warning is written and no session is stopped.
        if (j == 0) {
            MotoDesktopLog.warnNoDetail("AppStreamManager", "no session found to stop for " + appStreamRequest);
            return;
        }
        AppStreamHelper.getInstance(appStreamManager.context).stopSession(j);
    }

    @Override
    public final String getWhatToString(int i) {
        String[] strArr = this.messageNames;
        // Codes 0 to 8 map to names. A null or empty table, or any other code such as 9 or -1,
        // falls back to MiscUtils.appendInt(i, "").
        return (strArr == null || strArr.length <= 0 || i < 0 || i >= strArr.length) ? MiscUtils.appendInt(i, "") : strArr[i];
    }

    @Override
    public final void log(String str) {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.name);
        sb.append(" ] ");
        sb.append(str);
        MotoDesktopLog.debug("VirtualPhoneManager", sb.toString());
    }

    @Override
    public final void unhandledMessage(Message message) {
        // Written at warn level, with the current state's name before the message name.
        StringBuilder sb = new StringBuilder(stateHandler.getCurrentStateName());
        sb.append(" unhandledMessage: ");
        sb.append(getWhatToString(message.what));
        String obj = sb.toString();
        StringBuilder sb2 = new StringBuilder("[ ");
        sb2.append(this.name);
        sb2.append(" ] ");
        sb2.append(obj);
        MotoDesktopLog.warn("VirtualPhoneManager", sb2.toString());
    }

    public final void logError(String str) {
        // Prefixed like log but written at info level.
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.name);
        sb.append(" ] ");
        sb.append(str);
        MotoDesktopLog.info("VirtualPhoneManager", sb.toString());
    }
}
