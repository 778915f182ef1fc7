package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.SoftApConfiguration;
import android.os.Message;

/**
 * Each instance acts as one state of the tethering state machine. stateIndex picks the behaviour
 * in enter and handleMessage, and an index with no case of its own defers to the base state.
 */
public final class TetheringState extends ManagedStateMachine {
    // Selects which state of the tethering state machine this instance implements.
    public final int stateIndex;
    public final TetheringController manager;

    /**
     * The base state always receives 0; per-state differences live only in stateIndex.
     */
    public TetheringState(TetheringController tetheringManager, int stateIndex) {
        super(tetheringManager, 0);
        this.stateIndex = stateIndex;
        this.manager = tetheringManager;
    }

    /**
     * Entry work for state 4. A controller not yet marked started begins a USB (type 2) or hotspot
     * (type 1) session. Any other type goes straight to activeState without arming the timeout. An
     * already started controller only re-arms the timeout.
     */
    private final void startTethering() {
        super.enter();
        TetheringController tetheringManager = this.manager;
        if (!tetheringManager.started) {
            int currentType = tetheringManager.tetherType;
            if (currentType == 2) {
                tetheringManager.log("startTetheringInternal usb");
                // started is set before the request goes out, so entering again before release
                // does not issue a second request.
                tetheringManager.started = true;
                // USB ownership is recorded persistently, and release in state 1 writes it back to
                // false.
                PrefsUtil.putBoolean((Context) tetheringManager.loader.context, "usb_tethering_owner", true);
                RdpNetworkManager ndm = (RdpNetworkManager) tetheringManager.loader.helper;
                GattCallbackRegistration callback = tetheringManager.callbackRegistration;
                // The callback is published under sessionLock, the same lock release takes to
                // clear it.
                synchronized (ndm.sessionLock) {
                    ndm.sessionHolder = callback;
                }
                RdpNetworkManager networkManager = (RdpNetworkManager) tetheringManager.loader.helper;
                LogUtil.log("RdpNetworkManager", "requestUsbTetheringNetwork");
                networkManager.networkStateMachine.sendMessage(7);
            } else if (currentType == 1) {
                tetheringManager.log("startTetheringInternal hotspot");
                tetheringManager.started = true;
                ((WifiTetheringStateMachine) tetheringManager.loader.secondaryHandler).startSoftAp(0, tetheringManager.softApConfig);
            } else {
                // Returning here leaves no message 5 pending for an unknown type.
                tetheringManager.transitionTo(tetheringManager.activeState);
                return;
            }
        }
        // Start timeout, handled as message 5 while starting.
        this.manager.sendDelayed(5, 90000);
    }

    @Override
    public boolean processMessage(Message msg) {
        switch (this.stateIndex) {
            case 0:
                logMessage(msg);
                // Message 0 requests USB and message 1 requests a hotspot whose
                // SoftApConfiguration comes in msg.obj. Anything else returns false, so it is not
                // consumed here.
                int type = msg.what;
                TetheringController tetheringManager = this.manager;
                boolean handled = true;
                if (type != 0) {
                    if (type != 1) {
                        handled = false;
                    } else {
                        tetheringManager.tetherType = 1;
                        tetheringManager.softApConfig = (SoftApConfiguration) msg.obj;
                        tetheringManager.transitionTo(tetheringManager.startingState);
                    }
                } else {
                    tetheringManager.tetherType = 2;
                    tetheringManager.transitionTo(tetheringManager.startingState);
                }
                return handled;
            case 1:
                logMessage(msg);
                // Message 2 only reports the stop in this state, and the machine stays where it
                // is.
                if (msg.what != 2) {
                    return super.processMessage(msg);
                }
                ProtoAnnotationLoader tetheringRepo = this.manager.loader;
                TetheringController tetheringManager2 = this.manager;
                TetherState currentTether = tetheringManager2.tetherState;
                // The reported type prefers the recorded session's type and falls back to the
                // requested tetherType when no session is recorded.
                ProtoAnnotationLoader.onTetherStopped(tetheringRepo, currentTether != null ? currentTether.type : tetheringManager2.tetherType);
                return true;
            case 2:
            default:
                return super.processMessage(msg);
            case 3:
                logMessage(msg);
                int what = msg.what;
                TetheringController tetheringManager3 = this.manager;
                // Message 2 tears the session down before reporting. Message 6 reports and moves
                // to stoppedState without calling stopTetheringSession.
                if (what != 2) {
                    if (what != 6) {
                        return super.processMessage(msg);
                    }
                    ProtoAnnotationLoader tetheringRepo2 = tetheringManager3.loader;
                    TetheringController tetheringManager4 = this.manager;
                    TetherState currentTether2 = tetheringManager4.tetherState;
                    ProtoAnnotationLoader.onTetherStopped(tetheringRepo2, currentTether2 != null ? currentTether2.type : tetheringManager4.tetherType);
                    tetheringManager4.transitionTo(tetheringManager4.stoppedState);
                } else {
                    TetheringController.stopTetheringSession(tetheringManager3);
                    TetheringController tetheringManager5 = this.manager;
                    ProtoAnnotationLoader tetheringRepo3 = tetheringManager5.loader;
                    TetherState currentTether3 = tetheringManager5.tetherState;
                    int tetherType = currentTether3 != null ? currentTether3.type : tetheringManager5.tetherType;
                    ProtoAnnotationLoader.onTetherStopped(tetheringRepo3, tetherType);
                    tetheringManager5.transitionTo(tetheringManager5.stoppedState);
                }
                return true;
            case 4:
                logMessage(msg);
                switch (msg.what) {
                    case 2:
                        // Every exit from the starting state except the timeout calls setStatus(5)
                        // first.
                        this.manager.setStatus(5);
                        TetheringController.stopTetheringSession(this.manager);
                        TetheringController tetheringManager6 = this.manager;
                        ProtoAnnotationLoader tetheringRepo4 = tetheringManager6.loader;
                        TetheringController tetheringManager7 = this.manager;
                        TetherState currentTether4 = tetheringManager7.tetherState;
                        ProtoAnnotationLoader.onTetherStopped(tetheringRepo4, currentTether4 != null ? currentTether4.type : tetheringManager7.tetherType);
                        tetheringManager6 = this.manager;
                        tetheringManager6.transitionTo(tetheringManager6.stoppedState);
                        return true;
                    case 3:
                        this.manager.setStatus(5);
                        TetheringController tetheringManager8 = this.manager;
                        // A new TetherState is built from the message's fields under loader.lock.
                        // A null obj leaves tetherState null.
                        TetherState state = (TetherState) msg.obj;
                        synchronized (tetheringManager8.loader.lock) {
                            tetheringManager8.tetherState = state != null ? new TetherState(state.type, state.name, state.entries) : null;
                        }
                        tetheringManager8 = this.manager;
                        tetheringManager8.transitionTo(tetheringManager8.startedState);
                        return true;
                    case 4:
                    case 6:
                        this.manager.setStatus(5);
                        TetheringController tetheringManager9 = this.manager;
                        tetheringManager9.transitionTo(tetheringManager9.activeState);
                        return true;
                    case 5:
                        // Message 5 is the 90000 ms (90 s) timeout armed in startTethering. The
                        // half-started session is stopped, and the machine falls back to
                        // activeState.
                        TetheringController.stopTetheringSession(this.manager);
                        tetheringManager9 = this.manager;
                        tetheringManager9.transitionTo(tetheringManager9.activeState);
                        return true;
                    case 7:
                        ProtoAnnotationLoader tetheringRepo5 = this.manager.loader;
                        // Hotspot-started is only forwarded to the listener, and the machine stays
                        // in this state.
                        synchronized (tetheringRepo5.lock) {
                            ChannelCallback lock = tetheringRepo5.state;
                            if (lock != null) {
                                lock.onHotspotStarted();
                            }
                        }
                        return true;
                    default:
                        return super.processMessage(msg);
                }
        }
    }

    @Override
    public void enter() {
        switch (this.stateIndex) {
            case 1:
                super.enter();
                TetheringController tetheringManager = this.manager;
                tetheringManager.log("release");
                TetherState currentTether = tetheringManager.tetherState;
                boolean usbRelease;
                // USB is chosen when either the recorded session or the requested type is 2. A
                // release before any session is recorded therefore still undoes the USB setup.
                if ((currentTether != null && currentTether.type == 2) || tetheringManager.tetherType == 2) {
                    usbRelease = true;
                } else {
                    usbRelease = false;
                }
                if (usbRelease) {
                    tetheringManager.log("usb tethering release");
                    ProtoAnnotationLoader tetheringRepo = tetheringManager.loader;
                    PrefsUtil.putBoolean((Context) tetheringRepo.context, "usb_tethering_owner", false);
                    RdpNetworkManager ndm = (RdpNetworkManager) tetheringRepo.helper;
                    synchronized (ndm.sessionLock) {
                        ndm.sessionHolder = null;
                    }
                } else {
                    TetherState currentTether2 = tetheringManager.tetherState;
                    if ((currentTether2 != null && currentTether2.type == 1) || tetheringManager.tetherType == 1) {
                        tetheringManager.log("hotspot tethering release");
                    }
                }
                // These fields are reset only after the type checks above, which read tetherState
                // and tetherType.
                tetheringManager.started = false;
                tetheringManager.tetherState = null;
                tetheringManager.softApConfig = null;
                tetheringManager.tetherType = 0;
                tetheringManager.transitionTo(tetheringManager.idleState);
                return;
            case 2:
                super.enter();
                // In the failure state the type is cleared and the listener is told under
                // loader.lock. The machine then moves on to stoppedState.
                this.manager.tetherType = 0;
                ProtoAnnotationLoader tetheringRepo2 = this.manager.loader;
                synchronized (tetheringRepo2.lock) {
                    ChannelCallback lock = tetheringRepo2.state;
                    if (lock != null) {
                        lock.handleTetherFailed();
                    }
                }
                TetheringController tetheringManager2 = this.manager;
                tetheringManager2.transitionTo(tetheringManager2.stoppedState);
                return;
            case 3:
                super.enter();
                this.manager.tetherType = 0;
                ProtoAnnotationLoader tetheringRepo3 = this.manager.loader;
                TetherState state;
                synchronized (tetheringRepo3.lock) {
                    TetheringController tetheringManager3 = this.manager;
                    TetherState current = tetheringManager3.tetherState;
                    state = current != null ? new TetherState(current.type, current.name, current.entries) : null;
                }
                // The snapshot and the notification take the lock separately, so the listener gets
                // a new TetherState object rather than the controller's own reference. This state
                // does not transition afterwards.
                synchronized (tetheringRepo3.lock) {
                    ChannelCallback lock2 = tetheringRepo3.state;
                    if (lock2 != null) {
                        lock2.handleTethered(state);
                    }
                }
                return;
            case 4:
                startTethering();
                return;
            default:
                super.enter();
                return;
        }
    }
}
