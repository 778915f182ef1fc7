package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Drives Wi-Fi hotspot tethering through the core manager. Six states are registered, and the
 * default mode state is the initial one.
 */
public final class WifiTetheringStateMachine extends NetworkStateMachine {
    public boolean hotspotActive;
    public UserSoftApConfiguration userSoftApConfig;
    public SoftApConfiguration softApConfig;
    public int apState;
    public String peerIp;
    public String peerMac;
    public final ProtoAnnotationLoader context;
    /**
     * The array index equals the message code, so the order here must match the codes used by the
     * states.
     */
    public final String[] messageNames = {"MSG_START_HOTSPOT", "MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED", "MSG_AP_DISABLED", "MSG_AP_CLIENT_CONNECTED", "MSG_AP_CLIENT_DISCONNECTED", "MSG_STOP_AP", "MSG_PEER_IP_FROM_SOCKET", "MSG_AP_FAILED", "MSG_P2P_GROUP_AVAILABLE", "MSG_P2P_REMOVE_GROUP_SUCCESS", "MSG_P2P_REMOVE_GROUP_FAILED", "MSG_AP_RETRY_TIMEOUT", "MSG_AP_START_TIMEOUT", "MSG_AP_NOTIFY_TETHERED", "MSG_AP_ALLOW_CLIENT_RECONNECT_TIMEOUT", "MSG_PEER_IP_FROM_ARP"};
    public boolean apReady = false;
    public boolean tetheringStarted = false;
    public boolean softApCallbackRegistered = false;
    // Set by the core-service listener (ServiceCallbackDispatcher case 19) before it posts MSG_CORE_CONNECTED/DISCONNECTED.
    public boolean coreConnected = false;
    public boolean featureEnabled = false;
    public final ArrayList clientList = new ArrayList();
    public HashSet clientSet = new HashSet();
    public final ServiceCallbackDispatcher callbackDispatcher = new ServiceCallbackDispatcher(this, 19);
    public final SoftApCallbackStub softApCallback = new SoftApCallbackStub(this);
    public final MotoDesktopCoreManager coreManager;
    public final TetheringModeState defaultState;
    public final TetheringState tetheringState;
    public final TetheringStartState startState;
    public final HostCallbacks hostCallbacks;
    public final TetheringModeState modeTwoState;
    public final TetheringModeState modeOneState;

    public WifiTetheringStateMachine(ProtoAnnotationLoader protoAnnotationLoader, Looper looper) {
        super("WifiTetheringSM", looper);
        this.context = protoAnnotationLoader;
        Context context = (Context) protoAnnotationLoader.context;
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        this.coreManager = MotoDesktopCoreManager.getInstance(context);
        this.defaultState = new TetheringModeState(this, 0);
        this.tetheringState = new TetheringState(this);
        this.startState = new TetheringStartState(this);
        this.hostCallbacks = new HostCallbacks(this);
        this.modeTwoState = new TetheringModeState(this, 2);
        this.modeOneState = new TetheringModeState(this, 1);
        addState(this.defaultState);
        addState(this.tetheringState);
        addState(this.startState);
        addState(this.hostCallbacks);
        addState(this.modeTwoState);
        addState(this.modeOneState);
        ((StateMachineHandler) this.smHandler).initialState = this.defaultState;
        start();
    }

    /**
     * Maps soft-AP state codes 10 to 14 to their names. Any other code is returned as a decimal
     * string.
     */
    public static String stateName(WifiTetheringStateMachine wifiTetheringStateMachine, int i) {
        wifiTetheringStateMachine.getClass();
        return i != 10 ? i != 11 ? i != 12 ? i != 13 ? i != 14 ? MiscUtils.appendInt(i, "") : "WIFI_AP_STATE_FAILED" : "WIFI_AP_STATE_ENABLED" : "WIFI_AP_STATE_ENABLING" : "WIFI_AP_STATE_DISABLED" : "WIFI_AP_STATE_DISABLING";
    }

    /**
     * Idempotent. The flag is set even when the feature is unsupported, the manager is null, or
     * the call throws. A failed registration is not retried until unregisterSoftApCallback clears
     * the flag.
     */
    public static void registerSoftApCallback(WifiTetheringStateMachine wifiTetheringStateMachine) {
        if (wifiTetheringStateMachine.softApCallbackRegistered) {
            return;
        }
        SoftApCallbackStub softApCallback = wifiTetheringStateMachine.softApCallback;
        MotoDesktopCoreManager motoDesktopCoreManager = wifiTetheringStateMachine.coreManager;
        motoDesktopCoreManager.getClass();
        if (CoreFeatures.softApCallbackSupported) {
            try {
                IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.registerSoftApCallback(softApCallback);
                } else {
                    MotoDesktopLog.error("MotoDesktopCoreManager", "registerSoftApCallback MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("registerSoftApCallback error: "), "MotoDesktopCoreManager");
            }
        }
        wifiTetheringStateMachine.softApCallbackRegistered = true;
    }

    /**
     * The callback is always unregistered first. If tethering was started, tethering type 0 is
     * stopped; otherwise only the soft AP is stopped.
     */
    public static void stopSoftAp(WifiTetheringStateMachine wifiTetheringStateMachine) {
        wifiTetheringStateMachine.logError("stopSoftAp");
        wifiTetheringStateMachine.unregisterSoftApCallback();
        boolean tethering = wifiTetheringStateMachine.tetheringStarted;
        MotoDesktopCoreManager motoDesktopCoreManager = wifiTetheringStateMachine.coreManager;
        if (tethering) {
            if (CoreFeatures.tetheringTypeSupported) {
                IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    try {
                        motoDesktopManager.stopTetheringWithType(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MotoDesktopLog.info("MotoDesktopCoreManager", "stopTethering mMotoDesktopManager is null");
                }
            } else {
                motoDesktopCoreManager.getClass();
            }
            // Cleared even when the stop call threw or the manager was null, so no second stop is
            // attempted.
            wifiTetheringStateMachine.tetheringStarted = false;
        } else {
            motoDesktopCoreManager.stopSoftAp();
        }
    }

    // Retries the lookup up to 20 times, 50 ms apart, until it yields a non-empty result.
    public static String lookupWithRetry(String s) {
        // Worst case is about 1 s: 20 tries with a 50 ms pause after each. Interrupts are ignored.
        // The last result, possibly null or empty, is returned.
        String result = null;
        for (int i = 0; i < 20; i++) {
            result = LookupHelper.lookup(s);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
        }
        return result;
    }

    public final void unregisterSoftApCallback() {
        // Does nothing unless a registration was recorded. The flag is cleared even when the
        // remote call fails.
        if (this.softApCallbackRegistered) {
            MotoDesktopCoreManager motoDesktopCoreManager = this.coreManager;
            motoDesktopCoreManager.getClass();
            if (CoreFeatures.softApCallbackSupported) {
                try {
                    IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                    if (motoDesktopManager != null) {
                        motoDesktopManager.unregisterSoftApCallback();
                    } else {
                        MotoDesktopLog.error("MotoDesktopCoreManager", "unregisterSoftApCallback MotoDesktopManager is null");
                    }
                } catch (Exception e) {
                    ToolHelper.logExceptionString(e, new StringBuilder("unregisterSoftApCallback error: "), "MotoDesktopCoreManager");
                }
            }
            this.softApCallbackRegistered = false;
        }
    }

    @Override // com.motorola.mobiledesktop.NetworkStateMachine
    public final String getWhatToString(int i) {
        String[] strArr = this.messageNames;
        // Codes outside the name table fall back to their decimal form.
        return (i < 0 || i >= strArr.length) ? MiscUtils.appendInt(i, "") : strArr[i];
    }
}
