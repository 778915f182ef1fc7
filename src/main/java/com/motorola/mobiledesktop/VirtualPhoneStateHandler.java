/*
 * Drives the virtual phone session through the machine's states, all of which share the machine's
 * fields: modes, display id, client, registration flags and the delayed message 6. A start request
 * (what 0) stores the remote client and requested mode, queues message 6 after 15 seconds and
 * moves to startingState. There, the stream-started message (4) records mode and display and moves
 * to modeState0. Entering kind 0 cancels message 6, registers the broadcast receiver and display
 * listener, and notifies connect-state and RDP listeners. Entering kind 2 cancels message 6,
 * undoes the flagged registrations, clears session fields, notifies the same listeners and moves
 * to idleState.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One class serves several states, picked by stateKind. Kind 0 runs the session, kind 1 waits for
 * a start request, kind 2 tears down and returns to idleState, and kind 3 waits for the mode's stream. Other kinds use the base
 * behaviour.
 */
public final class VirtualPhoneStateHandler extends ManagedStateMachine {
    /**
     * Only kinds 0, 1 and 3 have their own processMessage handling, and only kinds 0, 2 and 3 have
     * their own enter; every other case uses the base class.
     */
    public final int stateKind;
    /**
     * The machine whose fields every kind reads and writes, and on which every transition is made.
     */
    public final VirtualPhoneStateMachine machine;

    public VirtualPhoneStateHandler(VirtualPhoneStateMachine virtualPhoneStateMachine, int stateKind) {
        super(virtualPhoneStateMachine, 2);
        this.stateKind = stateKind;
        this.machine = virtualPhoneStateMachine;
    }

    /**
     * Returns true when the message is handled here. Unhandled what codes go to
     * super.processMessage, and its result is returned.
     */
    @Override
    public boolean processMessage(Message msg) {
        switch (stateKind) {
            case 0:
                {
                    logMessage(msg);
                    boolean processed = true;
                    int what = msg.what;
                    VirtualPhoneStateMachine virtualPhoneStateMachine = this.machine;
                    // what 1 calls stopSession and then always moves to modeState2.
                    if (what == 1) {
                        VirtualPhoneStateMachine.stopSession(virtualPhoneStateMachine);
                        virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.modeState2);
                    } else if (what == 5) {
                        int mode = msg.arg1;
                        if (virtualPhoneStateMachine.displayMode == mode) {
                            virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.modeState2);
                        } else {
                            MotoDesktopLog.warnNoDetail("VirtualPhoneManager", "ignored " + VirtualPhoneManager.displayModeName(mode) + " stopped which current " + VirtualPhoneManager.displayModeName(virtualPhoneStateMachine.displayMode));
                        }
                    } else if (what != 7) {
                        if (what != 8) {
                            processed = super.processMessage(msg);
                        } else if (virtualPhoneStateMachine.displayMode == 1) {
                            // The remote resolution setting's mode (msg.obj) becomes the desktop
                            // display's preferred mode.
                            MotoDisplayMode remoteMode = (MotoDisplayMode) msg.obj;
                            // Uses the displayId recorded from message 4. A what 8 received in any
                            // mode other than 1 is consumed without this call and still returns
                            // true.
                            virtualPhoneStateMachine.motoDesktopCoreManager.setUserPreferredDisplayMode(virtualPhoneStateMachine.displayId, remoteMode.width, remoteMode.height, remoteMode.fps);
                        }
                    } else {
                        // what 7 asks for a mode switch. A mode that differs from displayMode is
                        // saved as pendingMode, message 6 is queued after 5 seconds and the
                        // machine moves to messageState. The current mode is ignored but still
                        // counts as processed.
                        int newMode = msg.arg1;
                        if (newMode != virtualPhoneStateMachine.displayMode) {
                            virtualPhoneStateMachine.pendingMode = newMode;
                            virtualPhoneStateMachine.sendMessageDelayed(6, 5000L);
                            virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.messageState);
                        }
                    }
                    return processed;
                }
            case 1:
                {
                    logMessage(msg);
                    boolean processed;
                    if (msg.what != 0) {
                        processed = super.processMessage(msg);
                    } else {
                        // obj carries the remote client and arg1 the requested mode. startFlag is
                        // true only when arg2 is exactly 1.
                        RemoteClient remoteClient = (RemoteClient) msg.obj;
                        VirtualPhoneStateMachine virtualPhoneStateMachine = this.machine;
                        virtualPhoneStateMachine.remoteClient = remoteClient;
                        virtualPhoneStateMachine.pendingMode = msg.arg1;
                        virtualPhoneStateMachine.startFlag = msg.arg2 == 1;
                        remoteClient.getType();
                        // The 15-second message 6 is removed again when kind 0 or kind 2 is
                        // entered.
                        virtualPhoneStateMachine.sendMessageDelayed(6, 15000L);
                        // The owner's source serves as the Context. The requested mode is stored
                        // as the display mode setting before the move to startingState.
                        Context context = (Context) virtualPhoneStateMachine.owner.source;
                        VirtualPhoneManager.setDisplayModeSetting(virtualPhoneStateMachine.pendingMode, context);
                        virtualPhoneStateMachine.transitionTo(virtualPhoneStateMachine.startingState);
                        processed = true;
                    }
                    return processed;
                }
            case 3:
                // Starting: the mode's stream started (4: its type in arg1, its display in arg2) runs the session.
                logMessage(msg);
                if (msg.what != 4) {
                    return super.processMessage(msg);
                }
                // These are the values that kind 0's enter uses for the display listener and the
                // listener notifications, and that the what 5 and what 8 checks compare against.
                this.machine.displayMode = msg.arg1;
                this.machine.displayId = msg.arg2;
                this.machine.transitionTo(this.machine.modeState0);
                return true;
            default:
                return super.processMessage(msg);
        }
    }

    @Override
    public void enter() {
        switch (stateKind) {
            case 0:
                {
                    super.enter();
                    // Drops any queued message 6, such as the one queued by a start request or a
                    // mode switch.
                    this.machine.removeMessages(6);
                    VirtualPhoneStateMachine virtualPhoneStateMachine = this.machine;
                    // The flag keeps the broadcast receiver from being registered twice, and
                    // handleStop clears it when it unregisters. Screen on, screen off and HDMI
                    // plug broadcasts all go to broadcastHandler.
                    if (!virtualPhoneStateMachine.receiverRegistered) {
                        virtualPhoneStateMachine.receiverRegistered = true;
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.SCREEN_ON");
                        filter.addAction("android.intent.action.SCREEN_OFF");
                        filter.addAction("android.intent.action.HDMI_PLUGGED");
                        ReceiverCompat.registerReceiver((Context) virtualPhoneStateMachine.owner.source, virtualPhoneStateMachine.broadcastHandler, filter, Context.RECEIVER_EXPORTED);
                    }
                    VirtualPhoneStateMachine virtualPhoneStateMachine2 = this.machine;
                    // callbackRegistered is set so that handleStop knows to unregister the display
                    // listener added here for the current displayId.
                    virtualPhoneStateMachine2.callbackRegistered = true;
                    virtualPhoneStateMachine2.virtualDisplayManager.registerListener(virtualPhoneStateMachine2.displayId, virtualPhoneStateMachine2.displayListener);
                    VirtualPhoneStateMachine virtualPhoneStateMachine3 = this.machine;
                    VirtualPhoneManager virtualPhoneManager = virtualPhoneStateMachine3.owner;
                    int mode = virtualPhoneStateMachine3.displayMode;
                    MotoDesktopLog.info("VirtualPhoneManager", "notifyStarted ".concat(VirtualPhoneManager.displayModeName(mode)));
                    // The connect-state fields are set to type 1, an empty client name and info,
                    // and the started mode. This happens, and every listener is notified, while
                    // the lock on the listener list is held.
                    ConnectStateManager instance = ConnectStateManager.getInstance((Context) virtualPhoneManager.source);
                    synchronized (instance.listeners) {
                        instance.connectType = 1;
                        instance.clientName = "";
                        instance.clientInfo = "";
                        instance.currentMode = mode;
                        for (ConnectStateListener connectStateListener : (ArrayList<ConnectStateListener>) instance.listeners) {
                            connectStateListener.onConnectStateChanged(instance.connectType, instance.clientName, instance.clientInfo);
                        }
                    }
                    // The RDP listener set is copied under its lock and notified from the copy, so
                    // the callbacks run without holding that lock.
                    ArrayList arrayList = new ArrayList();
                    synchronized (((HashSet) virtualPhoneManager.extra)) {
                        arrayList.addAll((HashSet) virtualPhoneManager.extra);
                    }
                    // For each listener's service, the client observer is added to the display
                    // service and connectStatus becomes 4. Status 2 is then sent for the client's
                    // device id, start is notified, an analytics event is logged and the client
                    // connection is reported with type 1.
                    for (RdpSessionListener listener : (ArrayList<RdpSessionListener>) arrayList) {
                        MotoDesktopLog.debug("RdpServiceHelper", "onStarted");
                        RdpServiceHelper rdpService = listener.service;
                        rdpService.displayService.addListener(rdpService.clientObserver);
                        listener.service.connectStatus = 4;
                        RdpServiceHelper stateService = listener.service;
                        stateService.updateStatus(2, stateService.remoteClient.getDeviceId());
                        RdpServiceHelper startedService = listener.service;
                        startedService.notifyStart(startedService.remoteClient);
                        Analytics2.getInstance(listener.service.context).logEvent("su_phopc");
                        RdpServiceHelper connectedService = listener.service;
                        connectedService.connectionNotifier.connectClient(1, connectedService.remoteClient);
                        RdpServiceHelper observedService = listener.service;
                        // When MotorolaSettingsCompat.available is false, only the display-mode observer is
                        // skipped. This listener's earlier notifications have already run.
                        if (!MotorolaSettingsCompat.available) {
                            continue;
                        }
                        // true also delivers changes on descendant URIs of the extra_display_mode
                        // setting.
                        observedService.context.getContentResolver().registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("extra_display_mode"), true, observedService.settingsObserver);
                    }
                    // Mode 1 also sends the su_desktop check-in data.
                    if (mode == 1) {
                        virtualPhoneManager.checkinDataForDesktop("su_desktop");
                    }
                    // A supported pendingMode is posted to stateHandler as message 7 with the mode
                    // in arg1, the same shape the what 7 branch reads; a null handler skips the
                    // post. For example, with pendingMode 2 and displayMode 2, a message 7 with
                    // arg1 2 reaches that branch and changes nothing.
                    if (VirtualPhoneManager.isSupportedDisplayMode(this.machine.pendingMode)) {
                        VirtualPhoneStateMachine virtualPhoneStateMachine4 = this.machine;
                        int targetMode = virtualPhoneStateMachine4.pendingMode;
                        Handler handler = virtualPhoneStateMachine4.stateHandler;
                        if (handler != null) {
                            handler.sendMessage(Message.obtain(handler, 7, targetMode, 0));
                        }
                    }
                    return;
                }
            case 2:
                handleStop();
                return;
            case 3:
                super.enter();
                // The mode's stream, which the peer asks for, reaches this machine (AppStreamManager's messages 4/5).
                this.machine.appStreamManager.virtualPhoneSessions.put(new AppStreamRequest(VirtualPhoneManager.displayModeName(this.machine.pendingMode), 0, null), this.machine.connectHandler);
                return;
            default:
                super.enter();
                return;
        }
    }

    /**
     * Undoes the registrations recorded by the machine's keyboard token and flags, each one
     * guarded so a repeated teardown skips what is already released. It then clears the session
     * fields, tells connect-state and RDP listeners, and moves to idleState last.
     */
    private final void handleStop() {
        super.enter();
        this.machine.removeMessages(6);
        VirtualPhoneStateMachine virtualPhoneStateMachine = this.machine;
        int keyboardToken = virtualPhoneStateMachine.keyboardToken;
        // -1 means there is no virtual keyboard. The token goes to the input manager's handler
        // with code 1 (destroy keyboard) and is then reset, so it is sent only once.
        if (keyboardToken != -1) {
            Handler handler = virtualPhoneStateMachine.inputManager.handler;
            handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(keyboardToken)));
            virtualPhoneStateMachine.keyboardToken = -1;
        }
        VirtualPhoneStateMachine virtualPhoneStateMachine2 = this.machine;
        // The flag check matters because the platform throws IllegalArgumentException when asked
        // to unregister a receiver that is not registered.
        if (virtualPhoneStateMachine2.receiverRegistered) {
            virtualPhoneStateMachine2.receiverRegistered = false;
            ((Context) virtualPhoneStateMachine2.owner.source).unregisterReceiver(virtualPhoneStateMachine2.broadcastHandler);
        }
        VirtualPhoneStateMachine virtualPhoneStateMachine3 = this.machine;
        if (virtualPhoneStateMachine3.callbackRegistered) {
            virtualPhoneStateMachine3.callbackRegistered = false;
            virtualPhoneStateMachine3.virtualDisplayManager.unregisterListener(virtualPhoneStateMachine3.displayListener);
        }
        VirtualPhoneStateMachine virtualPhoneStateMachine4 = this.machine;
        if (virtualPhoneStateMachine4.observerRegistered) {
            ((Context) virtualPhoneStateMachine4.owner.source).getContentResolver().unregisterContentObserver(virtualPhoneStateMachine4.settingsObserver);
            virtualPhoneStateMachine4.observerRegistered = false;
        }
        // -1 marks each index, id and mode as unset. displayMode is not reset here and keeps its
        // last value.
        VirtualPhoneStateMachine virtualPhoneStateMachine5 = this.machine;
        virtualPhoneStateMachine5.clientIndex = -1;
        virtualPhoneStateMachine5.displayId = -1;
        virtualPhoneStateMachine5.streamIndex = -1;
        virtualPhoneStateMachine5.pendingMode = -1;
        virtualPhoneStateMachine5.remoteClient = null;
        virtualPhoneStateMachine5.startFlag = false;
        VirtualPhoneManager virtualPhoneManager = virtualPhoneStateMachine5.owner;
        MotoDesktopLog.info("VirtualPhoneManager", "notifyStopped");
        ConnectStateManager instance = ConnectStateManager.getInstance((Context) virtualPhoneManager.source);
        StringBuilder sb = new StringBuilder("rdpClientDisconnected mConnectType:");
        LogUtils.appendAndLog(sb, instance.connectType, "ConnectStateManager");
        // Only a type 1 connection, the type set when the session starts, is reset to 0 and
        // reported to listeners under the list lock. Any other type is only logged.
        if (instance.connectType == 1) {
            synchronized (instance.listeners) {
                instance.connectType = 0;
                for (ConnectStateListener connectStateListener : (ArrayList<ConnectStateListener>) instance.listeners) {
                    connectStateListener.onConnectStateChanged(instance.connectType, instance.clientName, instance.clientInfo);
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        synchronized (((HashSet) virtualPhoneManager.extra)) {
            arrayList.addAll((HashSet) virtualPhoneManager.extra);
        }
        // A service without a remote client only logs. Otherwise the disconnect is reported with
        // type 1 and the client observer is removed from the display service under its lock, with
        // a null observer only logged. connectStatus is then set to 0, the status map is cleared,
        // stop is notified and the service is reset.
        for (RdpSessionListener listener : (ArrayList<RdpSessionListener>) arrayList) {
            MotoDesktopLog.debug("RdpServiceHelper", "onStopped");
            RdpServiceHelper rdpService = listener.service;
            if (rdpService.remoteClient != null) {
                rdpService.connectionNotifier.disconnectClient(1, rdpService.remoteClient);
                RdpServiceHelper displayOwner = listener.service;
                DisplayService displayService = displayOwner.displayService;
                RdpDisplayListener rdpDisplayListener = displayOwner.clientObserver;
                if (rdpDisplayListener == null) {
                    MotoDesktopLog.warn("R4DisplayService", "remove null listener!");
                } else {
                    synchronized (displayService.infoListeners) {
                        displayService.infoListeners.remove(rdpDisplayListener);
                    }
                }
                listener.service.connectStatus = 0;
                listener.service.connectStatusMap.clear();
                RdpServiceHelper stoppedService = listener.service;
                stoppedService.notifyStop(stoppedService.remoteClient);
                listener.service.reset();
            } else {
                MotoDesktopLog.debug("RdpServiceHelper", "onStopped remoteClient is null");
            }
        }
        VirtualPhoneStateMachine virtualPhoneStateMachine6 = this.machine;
        virtualPhoneStateMachine6.transitionTo(virtualPhoneStateMachine6.idleState);
    }

    /**
     * Leaving a state does nothing here; teardown happens when kind 2 is entered.
     */
    @Override
    public void exit() {
    }

    private final void noop() {
    }
}
