/*
 * State of the Wi-Fi tethering state machine that brings up the hotspot and waits for the outcome.
 * On enter it arms a 90-second timeout message, records which wlan interfaces already exist,
 * pushes the soft AP configuration and starts the AP, then notifies the outer tethering machine
 * and schedules a message one second later that ends retrying. processMessage moves to the
 * tethered, idle or stopping state depending on the message, and retries a failed start once after
 * a one-second pause. exit removes both delayed messages.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.SoftApConfiguration;
import android.os.Message;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.TetheringRequest;
import com.motorola.mobiledesktop.manager.TetheringManager;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public final class TetheringStartState extends ManagedStateMachine {
    /**
     * Binder stub handed to startTethering; the constructor registers it under the
     * IStartTetheringCallback descriptor through attachInterface.
     */
    public final TetheringCallbackStub callback;
    public final TetheringManager.WifiTetheringStateMachine controller;
    /**
     * Cleared by message 12 or once the single retry is used; set back to true on every enter.
     */
    public boolean retryAllowed = true;
    /**
     * Retries made since the last enter; never grows past 1.
     */
    public int retryCount = 0;

    public TetheringStartState(TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine) {
        super(wifiTetheringStateMachine, 1);
        this.controller = wifiTetheringStateMachine;
        TetheringCallbackStub tetheringCallbackStub = new TetheringCallbackStub();
        this.callback = tetheringCallbackStub;
        tetheringCallbackStub.attachInterface(tetheringCallbackStub, "com.motorola.mobiledesktop.core.IStartTetheringCallback");
    }

    /**
     * Returns true for messages 3, 4, 6, 8, 12 and 13; every other message goes to the superclass
     * handler.
     */
    @Override // com.motorola.mobiledesktop.ManagedStateMachine
    public boolean processMessage(Message message) {
        logMessage(message);
        int i = message.what;
        TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = this.controller;
        // Dispatch on message.what: 4 moves to the tethered state, 6 stops the soft AP and goes
        // idle, 8 and 13 (the timeout armed in enter) go idle, 12 only forbids further retries,
        // and 3 is handled as a failed start below.
        if (i != 3) {
            if (i != 4) {
                if (i != 6) {
                    if (i != 8) {
                        if (i == 12) {
                            this.retryAllowed = false;
                            return true;
                        } else if (i != 13) {
                            return super.processMessage(message);
                        }
                    }
                    // Shared by messages 8 and 13, which both fall through to this transition.
                    wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.idleState);
                } else {
                    TetheringManager.WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine);
                    wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.idleState);
                }
            } else {
                wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.tetheredState);
            }
        } else {
            // An enabled user configuration is rewritten as disabled, keeping its inner
            // configuration, both in memory and in shared preferences.
            UserSoftApConfiguration userSoftApConfiguration = wifiTetheringStateMachine.userSoftApConfiguration;
            if (userSoftApConfiguration.enabled) {
                UserSoftApConfiguration userSoftApConfiguration2 = new UserSoftApConfiguration(false, userSoftApConfiguration.configuration);
                wifiTetheringStateMachine.userSoftApConfiguration = userSoftApConfiguration2;
                SharedPrefsHelper.putParcelable(wifiTetheringStateMachine.getOuterManager().context, "user_ap_configuration", userSoftApConfiguration2);
            }
            // Allows exactly one retry. The first message 3 raises retryCount from 0 to 1 and
            // retries; a second one finds the count at 1, clears retryAllowed and moves to
            // stopping.
            int i2 = this.retryCount;
            if (i2 < 1) {
                this.retryCount = i2 + 1;
            } else {
                this.retryAllowed = false;
            }
            boolean z = this.retryAllowed;
            // Despite the local name this is the stopping state, used both when retries are
            // exhausted and when the retry fails to start.
            TetheringManager.WifiTetheringStateMachine.StoppingState idleState = wifiTetheringStateMachine.stoppingState;
            if (z) {
                wifiTetheringStateMachine.log("retry " + this.retryCount);
                try {
                    // Blocks the state machine's thread for one second before retrying; an
                    // interrupt only cuts the wait short and is swallowed.
                    Thread.sleep(1000L);
                } catch (InterruptedException unused) {
                }
                if (!startTetheredHotspot()) {
                    wifiTetheringStateMachine.transitionTo(idleState);
                }
            } else {
                wifiTetheringStateMachine.transitionTo(idleState);
            }
        }
        return true;
    }

    /**
     * Pushes softApConfig, then starts the AP. Returns false only if the configuration cannot be
     * set, startTethering is unsupported, or the non-tethering start reports failure. The
     * tethering path returns true without waiting for its callback.
     */
    public final boolean startTetheredHotspot() {
        TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = this.controller;
        wifiTetheringStateMachine.log("startTetheredHotspot: " + wifiTetheringStateMachine.softApConfiguration);
        // When wifiApState is 13 the configuration is only updated; nothing is started and true is
        // returned.
        if (wifiTetheringStateMachine.wifiApState == 13) {
            if (!wifiTetheringStateMachine.coreManager.setSoftApConfiguration(wifiTetheringStateMachine.softApConfiguration)) {
                wifiTetheringStateMachine.logError("setSoftApConfiguration failed while ap enabled");
                return false;
            }
        } else if (!wifiTetheringStateMachine.coreManager.setSoftApConfiguration(wifiTetheringStateMachine.softApConfiguration)) {
            wifiTetheringStateMachine.logError("setSoftApConfiguration failed");
            return false;
        } else if (wifiTetheringStateMachine.useTethering) {
            TetheringRequest tetheringRequest = new TetheringRequest();
            tetheringRequest.type = 0;
            tetheringRequest.exemptFromEntitlementCheck = true;
            MotoDesktopCoreManager motoDesktopCoreManager = wifiTetheringStateMachine.coreManager;
            TetheringCallbackStub tetheringCallbackStub = this.callback;
            if (FeatureFlags2.supportsStartTethering) {
                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                // A null manager or an exception from startTethering is only logged, and control
                // still reaches tetheringStarted = true and the return of true.
                if (iMotoDesktopManager != null) {
                    try {
                        iMotoDesktopManager.startTethering(tetheringRequest, tetheringCallbackStub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "startTethering mMotoDesktopManager is null");
                }
            } else {
                // Without startTethering support nothing is started, a failure line is logged and
                // false is returned.
                motoDesktopCoreManager.getClass();
                if (tetheringCallbackStub != null) {
                    try {
                        MotoDesktopLog.debug("TetheringManager", "onTetheringFailed error: 3");
                    } catch (Exception unused) {
                    }
                }
                return false;
            }
            // Set only on the tethering path, and only when startTethering is supported.
            wifiTetheringStateMachine.tetheringStarted = true;
        } else {
            MotoDesktopCoreManager motoDesktopCoreManager2 = wifiTetheringStateMachine.coreManager;
            SoftApConfiguration softApConfiguration = wifiTetheringStateMachine.softApConfiguration;
            motoDesktopCoreManager2.getClass();
            // z stays false unless the manager call returns true, so an unsupported hotspot, a
            // null manager or an exception all end in the failure log and false.
            boolean z = false;
            if (FeatureFlags2.supportsTetheredHotspot) {
                try {
                    IMotoDesktopManager iMotoDesktopManager2 = motoDesktopCoreManager2.motoDesktopManager;
                    if (iMotoDesktopManager2 != null) {
                        z = iMotoDesktopManager2.startTetheredHotspot(softApConfiguration);
                    } else {
                        MotoDesktopLog.warn("MotoDesktopCoreManager", "startTetheredHotspot MotoDesktopManager is null");
                    }
                } catch (Exception e2) {
                    ToolHelper.logExceptionString(e2, new StringBuilder("startTetheredHotspot error: "), "MotoDesktopCoreManager");
                }
            }
            if (!z) {
                wifiTetheringStateMachine.logError("startTetheredHotspot failed");
                return false;
            }
        }
        return true;
    }

    /**
     * The timeout is armed and the retry state reset before the start attempt, so every entry
     * begins with a fresh retry budget and a running 90-second limit.
     */
    @Override // com.motorola.mobiledesktop.ManagedStateMachine, com.motorola.mobiledesktop.Owner
    public void enter() {
        super.enter();
        TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = this.controller;
        // If the state is still active after 90 seconds, message 13 sends the machine to idle;
        // exit removes it once the state is left.
        wifiTetheringStateMachine.sendMessageDelayed(13, 90000L);
        this.retryAllowed = true;
        this.retryCount = 0;
        ExecutorService executor = NetUtils.sExecutor;
        // collect the names of the wlan interfaces that exist before the AP comes up
        HashSet set = new HashSet<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // matches needs the whole name to fit, so wlan0 and wlan12 are kept while wlan or
                // p2p-wlan0 are not.
                if (Pattern.matches("wlan[0-9]+", networkInterface.getDisplayName())) {
                    set.add(networkInterface.getDisplayName());
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.error("NetUtils", e.toString());
        }
        wifiTetheringStateMachine.nonApInterfaces = set;
        wifiTetheringStateMachine.logInfo("non ap interfaces: " + Arrays.toString(wifiTetheringStateMachine.nonApInterfaces.toArray()));
        // A failure here goes straight to the stopping state, without the one-second retry used
        // for message 3.
        if (!startTetheredHotspot()) {
            wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.stoppingState);
            return;
        }
        // Runs only after a successful start call. Because message 12 clears retryAllowed, a
        // message 3 that arrives after it has been handled moves straight to stopping.
        wifiTetheringStateMachine.getOuterManager().tetheringSm.sendMessage(7);
        wifiTetheringStateMachine.sendMessageDelayed(12, 1000L);
        SharedPrefsHelper.putParcelable(wifiTetheringStateMachine.getOuterManager().context, "r4_ap_configuration", wifiTetheringStateMachine.softApConfiguration);
    }

    /**
     * Both delayed messages are removed so a late timeout or retry cutoff cannot reach whichever
     * state follows.
     */
    @Override // com.motorola.mobiledesktop.Owner
    public void exit() {
        TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = this.controller;
        wifiTetheringStateMachine.removeMessages(13);
        wifiTetheringStateMachine.removeMessages(12);
    }
}
