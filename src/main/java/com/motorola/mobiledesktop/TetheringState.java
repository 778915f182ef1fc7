/*
 * Implements the five states of a tethering state machine in one class, with stateIndex choosing
 * the behaviour. Every instance reads and writes the shared controller's fields: tetheringType,
 * tetheringStarted, tetheringNetwork and softApConfiguration. What one state sets is what the next
 * state sees. State 0 takes a USB or hotspot request, records its type and moves to the starting
 * state. Entering state 4 starts the session and arms a timeout, and its messages lead on to the
 * active, failed or release state. The failed state notifies the listener and hands over to
 * release, which tears down by type, clears the shared fields and returns to the initial state.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.SoftApConfiguration;
import android.os.Message;

import com.motorola.mobiledesktop.manager.TetheringManager;

public final class TetheringState extends ManagedStateMachine {
    // Selects which state of the tethering state machine this instance implements.
    public final int stateIndex;
    /**
     * Shared controller that owns the state fields, the transitions, the message queue and the
     * outer TetheringManager.
     */
    public final TetheringManager.TetheringStateMachine manager;

    public TetheringState(TetheringManager.TetheringStateMachine tetheringManager, int stateIndex) {
        // Every state instance hands the same controller to the superclass.
        super(tetheringManager, 0);
        this.stateIndex = stateIndex;
        this.manager = tetheringManager;
    }

    /**
     * Entry work for state 4. A controller not yet marked started begins a USB (type 1) or hotspot
     * (type 2) session, in the tethering machine's type codes. Any other type goes straight to
     * the failed state without arming the timeout. An
     * already started controller only re-arms the timeout.
     */
    private final void startTethering() {
        // Base entry work runs before any start request is issued.
        super.enter();
        TetheringManager.TetheringStateMachine tetheringManager = this.manager;
        if (!tetheringManager.tetheringStarted) {
            int currentType = tetheringManager.tetheringType;
            if (currentType == 1) {
                tetheringManager.log("startTetheringInternal usb");
                // The flag is set before the USB request goes out, so re-entering this state does
                // not issue the request again.
                tetheringManager.tetheringStarted = true;
                // The persisted owner flag is set back to false by the release state when it tears
                // down USB.
                SharedPrefsHelper.putBoolean(tetheringManager.getOuterManager().context, "usb_tethering_owner", true);
                RdpNetworkManager ndm = tetheringManager.getOuterManager().rdpNetworkManager;
                GattCallbackRegistration callback = tetheringManager.usbTetheringListener;
                // The USB listener is stored under sessionLock, and release clears it to null
                // under the same lock.
                synchronized (ndm.sessionLock) {
                    ndm.sessionHolder = callback;
                }
                RdpNetworkManager networkManager = tetheringManager.getOuterManager().rdpNetworkManager;
                LogUtil.log("RdpNetworkManager", "requestUsbTetheringNetwork");
                networkManager.usbController.sendMessage(7);
            } else if (currentType == 2) {
                tetheringManager.log("startTetheringInternal hotspot");
                tetheringManager.tetheringStarted = true;
                // MSG_START_HOTSPOT to the hotspot machine, with the configuration in obj.
                tetheringManager.getOuterManager().wifiTetheringSm.sendMessage(0, tetheringManager.softApConfiguration);
            } else {
                // Returning here skips the timeout, because the failed state immediately moves on
                // to release.
                tetheringManager.transitionTo(tetheringManager.tetheringFailedState);
                return;
            }
        }
        // Start timeout, handled as message 5 while starting.
        this.manager.sendMessageDelayed(5, 90000L);
    }

    @Override
    public boolean processMessage(Message msg) {
        // Messages a state does not handle fall through to the superclass's processMessage.
        switch (this.stateIndex) {
            case 0:
                logMessage(msg);
                // Message 0 requests USB (type 1) and message 1 requests a hotspot (type 2) whose
                // SoftApConfiguration comes in msg.obj. Anything else returns false, so it is not
                // consumed here.
                int type = msg.what;
                TetheringManager.TetheringStateMachine tetheringManager = this.manager;
                boolean handled = true;
                // For example, what=1 sets type 2, stores the configuration and moves to the
                // starting state, while what=7 returns false.
                if (type != 0) {
                    if (type != 1) {
                        handled = false;
                    } else {
                        tetheringManager.tetheringType = 2;
                        tetheringManager.softApConfiguration = (SoftApConfiguration) msg.obj;
                        tetheringManager.transitionTo(tetheringManager.tetheringStartingState);
                    }
                } else {
                    tetheringManager.tetheringType = 1;
                    tetheringManager.transitionTo(tetheringManager.tetheringStartingState);
                }
                return handled;
            case 1:
                logMessage(msg);
                // In this state only message 2 is handled, and it only reports the stop without
                // transitioning.
                if (msg.what != 2) {
                    return super.processMessage(msg);
                }
                TetheringManager tetheringRepo = this.manager.getOuterManager();
                TetheringManager.TetheringStateMachine tetheringManager2 = this.manager;
                TetheringManager.TetheringNetwork currentTether = tetheringManager2.tetheringNetwork;
                // The recorded network's type is preferred; when no network is recorded the
                // requested type is used instead, so a USB request reports 1.
                TetheringManager.notifyTetherStopped(tetheringRepo, currentTether != null ? currentTether.type : tetheringManager2.tetheringType);
                return true;
            case 2:
            default:
                return super.processMessage(msg);
            case 3:
                logMessage(msg);
                // Message 2 stops tethering, reports it and releases. Message 6 reports the stop
                // and releases without calling stopTetheringInternal.
                int what = msg.what;
                TetheringManager.TetheringStateMachine tetheringManager3 = this.manager;
                if (what != 2) {
                    if (what != 6) {
                        return super.processMessage(msg);
                    }
                    TetheringManager tetheringRepo2 = tetheringManager3.getOuterManager();
                    TetheringManager.TetheringStateMachine tetheringManager4 = this.manager;
                    TetheringManager.TetheringNetwork currentTether2 = tetheringManager4.tetheringNetwork;
                    // Entering this state set tetheringType to 0, so with a null tetheringNetwork
                    // the listener is told type 0.
                    TetheringManager.notifyTetherStopped(tetheringRepo2, currentTether2 != null ? currentTether2.type : tetheringManager4.tetheringType);
                    tetheringManager4.transitionTo(tetheringManager4.tetheringReleaseState);
                } else {
                    TetheringManager.TetheringStateMachine.stopTetheringInternal(tetheringManager3);
                    TetheringManager.TetheringStateMachine tetheringManager5 = this.manager;
                    TetheringManager tetheringRepo3 = tetheringManager5.getOuterManager();
                    TetheringManager.TetheringNetwork currentTether3 = tetheringManager5.tetheringNetwork;
                    int tetherType = currentTether3 != null ? currentTether3.type : tetheringManager5.tetheringType;
                    TetheringManager.notifyTetherStopped(tetheringRepo3, tetherType);
                    tetheringManager5.transitionTo(tetheringManager5.tetheringReleaseState);
                }
                return true;
            case 4:
                logMessage(msg);
                switch (msg.what) {
                    case 2:
                        // Cancelling the pending timeout first keeps a stale message 5 from
                        // arriving after this state is left.
                        this.manager.removeMessages(5);
                        TetheringManager.TetheringStateMachine.stopTetheringInternal(this.manager);
                        TetheringManager.TetheringStateMachine tetheringManager6 = this.manager;
                        TetheringManager tetheringRepo4 = tetheringManager6.getOuterManager();
                        TetheringManager.TetheringStateMachine tetheringManager7 = this.manager;
                        TetheringManager.TetheringNetwork currentTether4 = tetheringManager7.tetheringNetwork;
                        TetheringManager.notifyTetherStopped(tetheringRepo4, currentTether4 != null ? currentTether4.type : tetheringManager7.tetheringType);
                        tetheringManager6 = this.manager;
                        tetheringManager6.transitionTo(tetheringManager6.tetheringReleaseState);
                        return true;
                    case 3:
                        this.manager.removeMessages(5);
                        TetheringManager.TetheringStateMachine tetheringManager8 = this.manager;
                        // A new TetheringManager.TetheringNetwork is built from the message's fields under loader.lock.
                        // A null obj leaves tetherState null.
                        TetheringManager.TetheringNetwork state = (TetheringManager.TetheringNetwork) msg.obj;
                        // The write happens under the outer manager's lock, the same lock the
                        // active state holds while copying tetheringNetwork.
                        synchronized (tetheringManager8.getOuterManager().lock) {
                            tetheringManager8.tetheringNetwork = state != null ? new TetheringManager.TetheringNetwork(state.type, state.phoneIp, state.clientIps) : null;
                        }
                        tetheringManager8 = this.manager;
                        tetheringManager8.transitionTo(tetheringManager8.tetheringActiveState);
                        return true;
                    case 4:
                    case 6:
                        // Messages 4 and 6 are treated alike: the timeout is cancelled and the
                        // machine moves to the failed state without calling stopTetheringInternal.
                        this.manager.removeMessages(5);
                        TetheringManager.TetheringStateMachine tetheringManager9 = this.manager;
                        tetheringManager9.transitionTo(tetheringManager9.tetheringFailedState);
                        return true;
                    case 5:
                        // Message 5 is the timeout itself, so no removeMessages is needed. The
                        // start attempt is stopped before the failure is reported.
                        TetheringManager.TetheringStateMachine.stopTetheringInternal(this.manager);
                        tetheringManager9 = this.manager;
                        tetheringManager9.transitionTo(tetheringManager9.tetheringFailedState);
                        return true;
                    case 7:
                        TetheringManager tetheringRepo5 = this.manager.getOuterManager();
                        // The hotspot-started callback runs under the outer lock, and the machine
                        // stays in this state.
                        synchronized (tetheringRepo5.lock) {
                            TetheringManager.TetheringListener lock = tetheringRepo5.listener;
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
        // Entry actions per state. States 1 and 2 transition straight away, while 3 and 4 stay.
        switch (this.stateIndex) {
            case 1:
                super.enter();
                TetheringManager.TetheringStateMachine tetheringManager = this.manager;
                tetheringManager.log("release");
                TetheringManager.TetheringNetwork currentTether = tetheringManager.tetheringNetwork;
                boolean usbRelease;
                // USB is chosen when either the recorded session or the requested type is 1. A
                // release before any session is recorded therefore still undoes the USB setup.
                if ((currentTether != null && currentTether.type == 1) || tetheringManager.tetheringType == 1) {
                    usbRelease = true;
                } else {
                    usbRelease = false;
                }
                if (usbRelease) {
                    tetheringManager.log("usb tethering release");
                    TetheringManager tetheringRepo = tetheringManager.getOuterManager();
                    SharedPrefsHelper.putBoolean(tetheringRepo.context, "usb_tethering_owner", false);
                    RdpNetworkManager ndm = tetheringRepo.rdpNetworkManager;
                    synchronized (ndm.sessionLock) {
                        ndm.sessionHolder = null;
                    }
                } else {
                    // Hotspot release only logs here; no hotspot teardown is issued from this
                    // method.
                    TetheringManager.TetheringNetwork currentTether2 = tetheringManager.tetheringNetwork;
                    if ((currentTether2 != null && currentTether2.type == 2) || tetheringManager.tetheringType == 2) {
                        tetheringManager.log("hotspot tethering release");
                    }
                }
                // All shared fields are reset before returning to the initial state. Clearing
                // tetheringStarted lets the next entry into the starting state issue a fresh
                // start.
                tetheringManager.tetheringStarted = false;
                tetheringManager.tetheringNetwork = null;
                tetheringManager.softApConfiguration = null;
                tetheringManager.tetheringType = 0;
                tetheringManager.transitionTo(tetheringManager.tetheringInitialState);
                return;
            case 2:
                super.enter();
                // The requested type is kept in a local because the field reads 0 while the
                // failure callback runs.
                final int failedType = this.manager.tetheringType;
                this.manager.tetheringType = 0;
                TetheringManager tetheringRepo2 = this.manager.getOuterManager();
                synchronized (tetheringRepo2.lock) {
                    TetheringManager.TetheringListener lock = tetheringRepo2.listener;
                    if (lock != null) {
                        lock.onTetherFailed();
                    }
                }
                TetheringManager.TetheringStateMachine tetheringManager2 = this.manager;
                // The type is kept for release, which clears it after tearing down by type.
                tetheringManager2.tetheringType = failedType;
                tetheringManager2.transitionTo(tetheringManager2.tetheringReleaseState);
                return;
            case 3:
                super.enter();
                // With the requested type cleared, later stop reports from this state depend on
                // tetheringNetwork's type.
                this.manager.tetheringType = 0;
                TetheringManager tetheringRepo3 = this.manager.getOuterManager();
                TetheringManager.TetheringNetwork state;
                synchronized (tetheringRepo3.lock) {
                    TetheringManager.TetheringStateMachine tetheringManager3 = this.manager;
                    TetheringManager.TetheringNetwork current = tetheringManager3.tetheringNetwork;
                    // A null recorded network gives the listener a null argument in onTethered.
                    state = current != null ? new TetheringManager.TetheringNetwork(current.type, current.phoneIp, current.clientIps) : null;
                }
                // The snapshot and the notification take the lock separately, so the listener gets
                // a new TetheringManager.TetheringNetwork object rather than the controller's own reference. This state
                // does not transition afterwards.
                synchronized (tetheringRepo3.lock) {
                    TetheringManager.TetheringListener lock2 = tetheringRepo3.listener;
                    if (lock2 != null) {
                        lock2.onTethered(state);
                    }
                }
                return;
            case 4:
                startTethering();
                return;
            default:
                // State 0 and any unlisted index only run the base entry work.
                super.enter();
                return;
        }
    }
}
