/*
 * Sets up tethering to a desktop over USB or a Wi-Fi hotspot, using two state machines that share
 * one handler thread. Callers use the singleton's startHotspotTethering and stopTethering, which
 * post requests to TetheringStateMachine. That machine tracks the request type (1 USB, 2 hotspot),
 * arms a 90 s timeout and reports the outcome to the single TetheringListener while holding lock.
 * Hotspot work is forwarded to WifiTetheringStateMachine. It saves the user's soft AP settings,
 * clears any P2P group and starts the AP. It then finds the AP interface and host IP, learns a
 * client IP through a socket or ARP and posts MSG_TETHERED back with a TetheringNetwork. USB start
 * and stop go through RdpNetworkManager.
 */
package com.motorola.mobiledesktop.manager;

import com.motorola.mobiledesktop.TaskRunnable3;

import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.GattCallbackRegistration;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.WaitLatch;
import com.android.internal.util.State;
import com.motorola.mobiledesktop.StateMachine;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.SharedPrefsHelper;

import android.content.Context;
import android.net.wifi.SoftApCapability;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.SoftApInfo;
import android.net.wifi.WifiClient;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.ISoftApCallback;
import com.motorola.mobiledesktop.core.wifidirect.IActionListener;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class TetheringManager {
    /**
     * Singleton created by getInstance. Its constructor starts the handler thread that both state
     * machines run on.
     */
    public static TetheringManager instance;
    /**
     * Static capability flags, read from WifiManager at the end of the constructor. Only
     * p2pSupported changes behaviour, deciding whether InitialState asks for P2P group info;
     * staApConcurrencySupported is only logged.
     */
    public static boolean staApConcurrencySupported;
    public static boolean p2pSupported;
    /**
     * When false, startHotspotTethering logs a warning but still goes on with the request.
     */
    public static boolean portableHotspotSupported;
    /**
     * Guards listener and every write of tetheringSm.tetheringNetwork. All listener callbacks run
     * while it is held, and startHotspotTethering takes it to read the current network from the
     * caller's thread.
     */
    public final Object lock = new Object();
    public final Context context;
    public final RdpNetworkManager rdpNetworkManager;
    public final TetheringStateMachine tetheringSm;
    public final WifiTetheringStateMachine wifiTetheringSm;
    /**
     * Read under lock each time an event fires. If it is null, the event is dropped and nothing is
     * queued for later.
     */
    public TetheringListener listener;

    /**
     * Result of a finished tethering: type 1 for USB or 2 for hotspot, the phone's address and the
     * client addresses. The constructor copies the list, so when TetheredState.exit clears the
     * wifi machine's clientIps, a network already sent to tetheringSm keeps its clients.
     */
    public static final class TetheringNetwork {
        public final int type;
        public final String phoneIp;
        public final ArrayList clientIps;

        public TetheringNetwork(int type, String phoneIp, List<String> clientIps) {
            this.type = type;
            this.phoneIp = phoneIp;
            this.clientIps = new ArrayList<>(clientIps);
        }

        @Override
        @NonNull
        public final String toString() {
            StringBuilder sb = LogFormatter.builder("TetheringNetwork: [ type: ");
            sb.append(this.type);
            sb.append(" phoneIp: ");
            sb.append(this.phoneIp);
            sb.append(" clientIps: ");
            ArrayList arrayList = this.clientIps;
            sb.append(Arrays.toString(arrayList.toArray(new String[arrayList.size()])));
            return sb.toString();
        }
    }

    /**
     * Base for both machines that adds level-specific logging. Every line is prefixed with "[ name
     * ] " from the machine's name field and written under the "TetheringManager" tag.
     */
    public static class TetheringBaseStateMachine extends StateMachine {

        public TetheringBaseStateMachine(final String str, final Looper looper) {
            super(str, looper);
        }

        @Override
        public final void unhandledMessage(final Message message) {
            // Logs as an error any message reported unhandled. It names the current state and
            // turns the code into text with the subclass's getWhatToString.
            logError(getCurrentState().getName() + " unhandledMessage: " + getWhatToString(message.what));
        }

        /**
         * Same output as logInfo; this is the override the StateMachine base class calls for its
         * own logging.
         */
        @Override
        public final void log(final String str) {
            StringBuilder h = LogFormatter.builder("[ ");
            h.append(this.name);
            h.append(" ] ");
            h.append(str);
            MotoDesktopLog.info("TetheringManager", h.toString());
        }

        public final void logDebug(String str) {
            StringBuilder h = LogFormatter.builder("[ ");
            h.append(this.name);
            h.append(" ] ");
            h.append(str);
            MotoDesktopLog.debug("TetheringManager", h.toString());
        }

        public final void logError(String str) {
            StringBuilder h = LogFormatter.builder("[ ");
            h.append(this.name);
            h.append(" ] ");
            h.append(str);
            MotoDesktopLog.error("TetheringManager", h.toString());
        }

        public final void logInfo(String str) {
            StringBuilder h = LogFormatter.builder("[ ");
            h.append(this.name);
            h.append(" ] ");
            h.append(str);
            MotoDesktopLog.info("TetheringManager", h.toString());
        }

        public final void logWarning(String str) {
            StringBuilder h = LogFormatter.builder("[ ");
            h.append(this.name);
            h.append(" ] ");
            h.append(str);
            MotoDesktopLog.warn("TetheringManager", h.toString());
        }
    }

    /**
     * Callbacks run on the handler thread while TetheringManager.lock is held. onTetherStopped
     * receives the type in use when the stop was handled: the network's type if there was one,
     * otherwise the pending tetheringType, which may be 0.
     */
    public interface TetheringListener {
        void onHotspotStarted();

        void onTetherFailed();

        void onTethered(TetheringNetwork network);

        void onTetherStopped(int oldTetheringStatus);
    }

    /**
     * Request-level machine with a flat set of states. Initial moves to Starting on a start
     * request. Starting moves to Active on MSG_TETHERED or to Failed on timeout or failure. Active
     * and Failed both end in Release, which clears all fields and returns to Initial.
     */
    public final class TetheringStateMachine extends TetheringBaseStateMachine {
        /**
         * Hotspot settings taken from MSG_START_HOT_SPOT_TETHERING's obj, passed to the wifi
         * machine when Starting is entered, and set back to null in Release.
         */
        public SoftApConfiguration softApConfiguration;
        /**
         * Indexed by message.what. getWhatToString and logMessage both use it to name codes 0 to 7
         * in logs.
         */
        public final String[] messageNames = {"MSG_START_USB_TETHERING", "MSG_START_HOT_SPOT_TETHERING", "MSG_STOP_TETHERING", "MSG_TETHERED", "MSG_TETHER_FAILED", "MSG_TETHERING_TIMEOUT", "MSG_TETHER_DISCONNECTED", "MSG_HOTSPOT_STARTED"};
        /**
         * Set when Starting actually issues a start, so re-entering Starting does not start twice.
         * stopTetheringInternal does nothing while it is false, and Release clears it.
         */
        public boolean tetheringStarted = false;
        /**
         * 0 means none, 1 USB, 2 hotspot. It is set in Initial and cleared when Active is entered.
         * startHotspotTethering refuses while it is non-zero.
         */
        public int tetheringType = 0;
        /**
         * Set only in Starting on MSG_TETHERED and cleared in Release. While it is non-null, its
         * type decides which transport stop and release act on.
         */
        public TetheringNetwork tetheringNetwork = null;
        // RdpNetworkManager keeps the USB tethering listener as a GattCallbackRegistration whose
        // target is this machine. ConnectionState.notifyUsbTethered posts MSG_TETHERED (arg1 1 marks
        // USB, the network in obj) and RdpNetworkManager.handleStateEvent posts
        // MSG_TETHER_DISCONNECTED, so all state changes happen on the handler thread.
        public GattCallbackRegistration usbTetheringListener = new GattCallbackRegistration(this);
        public final TetheringInitialState tetheringInitialState = new TetheringInitialState();
        public final TetheringStartingState tetheringStartingState = new TetheringStartingState();
        public final TetheringActiveState tetheringActiveState = new TetheringActiveState();
        public final TetheringFailedState tetheringFailedState = new TetheringFailedState();
        public final TetheringReleaseState tetheringReleaseState = new TetheringReleaseState();

        /**
         * States are added without parents, so a message not handled by the current state gets no
         * fallback beyond TetheringBaseState. start() is called last, after the initial state is
         * set.
         */
        public TetheringStateMachine(final Looper looper) {
            super("TetheringManagerSM", looper);
            addState(tetheringInitialState);
            addState(tetheringStartingState);
            addState(tetheringActiveState);
            addState(tetheringFailedState);
            addState(tetheringReleaseState);
            stateHandler.initialState = tetheringInitialState;
            start();
        }

        @Override
        public final String getWhatToString(final int i) {
            // For example, 3 gives "MSG_TETHERED". Codes below 0 or past the eight names are
            // formatted by MiscUtils.appendInt instead of indexing the array.
            return (i < 0 || i >= messageNames.length) ? MiscUtils.appendInt(i, "") : messageNames[i];
        }

        private TetheringManager getOuter() {
            return TetheringManager.this;
        }

        public final TetheringManager getOuterManager() {
            return TetheringManager.this;
        }

        /**
         * Tears down the transport that was started. It does nothing unless tetheringStarted is
         * set. The network's type is checked first, because Active has already reset tetheringType
         * to 0. Before MSG_TETHERED arrives there is no network, so the pending tetheringType is
         * used instead.
         */
        public static void stopTetheringInternal(final TetheringStateMachine tetheringStateMachine) {
            if (tetheringStateMachine.tetheringStarted) {
                final TetheringNetwork tetheringNetwork = tetheringStateMachine.tetheringNetwork;
                if ((tetheringNetwork != null && tetheringNetwork.type == 1) || tetheringStateMachine.tetheringType == 1) {
                    tetheringStateMachine.logDebug("stopTetheringInternal usb");
                    RdpNetworkManager rdpNetworkManager = tetheringStateMachine.getOuter().rdpNetworkManager;
                    // sessionHolder is always written under sessionLock, here and in Starting and
                    // Release. Setting it to null removes this machine's usbTetheringListener as
                    // the target of USB events.
                    synchronized (rdpNetworkManager.sessionLock) {
                        rdpNetworkManager.sessionHolder = null;
                    }
                    RdpNetworkManager rdpNetworkManager2 = tetheringStateMachine.getOuter().rdpNetworkManager;
                    MotoDesktopLog.info("RdpNetworkManager", "releaseUsbTetheringNetwork");
                    // The USB request is released only when the bitmask from
                    // getUsbCurrentFunctions has 0x20 set. Otherwise only the listener was
                    // detached.
                    if ((rdpNetworkManager2.deviceManager.getUsbCurrentFunctions() & 0x20L) != 0L) {
                        rdpNetworkManager2.usbCallbackState = null;
                        rdpNetworkManager2.usbController.sendMessage(4);
                    }
                } else if ((tetheringNetwork != null && tetheringNetwork.type == 2) || tetheringStateMachine.tetheringType == 2) {
                    tetheringStateMachine.logDebug("stopTetheringInternal hotspot");
                    // Sends MSG_STOP_AP (code 6 in the wifi machine's table), which each wifi
                    // state handles by stopping or abandoning the soft AP.
                    tetheringStateMachine.getOuter().wifiTetheringSm.sendMessage(6);
                }
            }
        }

        /**
         * Tethered and reported. From here only a stop request or a disconnect from the transport
         * leads on, and both go to Release.
         */
        public final class TetheringActiveState extends TetheringBaseState {

            public TetheringActiveState() {
            }

            @Override
            public final void enter() {
                super.enter();
                final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                // Cleared before onTethered runs. From now on startHotspotTethering is blocked by
                // the stored network, not by the pending type, and the stop paths read the type
                // from tetheringNetwork.
                tetheringStateMachine.tetheringType = 0;
                TetheringManager outerManager = tetheringStateMachine.getOuterManager();
                TetheringNetwork tetheringNetwork = tetheringStateMachine.tetheringNetwork;
                synchronized (outerManager.lock) {
                    TetheringListener tetheringListener = outerManager.listener;
                    if (tetheringListener != null) {
                        tetheringListener.onTethered(tetheringNetwork);
                    }
                }
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                switch (message.what) {
                    // An explicit stop tears the transport down first. onTetherStopped then gets
                    // the network's type, and Release clears the state.
                    case 2:
                        stopTetheringInternal(TetheringStateMachine.this);
                        final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                        TetheringManager outerManager = tetheringStateMachine.getOuterManager();
                        TetheringManager.notifyTetherStopped(outerManager, tetheringStateMachine.tetheringNetwork != null ? tetheringStateMachine.tetheringNetwork.type : tetheringStateMachine.tetheringType);
                        final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                        tetheringStateMachine2.transitionTo(tetheringStateMachine2.tetheringReleaseState);
                        return true;
                    // The transport already reported the disconnect, so stopTetheringInternal is
                    // skipped. The listener is still told the type that stopped.
                    case 6:
                        final TetheringStateMachine tetheringStateMachine3 = TetheringStateMachine.this;
                        TetheringManager outerManager2 = tetheringStateMachine3.getOuterManager();
                        TetheringManager.notifyTetherStopped(outerManager2, tetheringStateMachine3.tetheringNetwork != null ? tetheringStateMachine3.tetheringNetwork.type : tetheringStateMachine3.tetheringType);
                        final TetheringStateMachine tetheringStateMachine4 = TetheringStateMachine.this;
                        tetheringStateMachine4.transitionTo(tetheringStateMachine4.tetheringReleaseState);
                        return true;
                    default:
                        // TetheringBaseState handles only code 2, which is already caught above,
                        // so any other code returns false and is logged as unhandled.
                        return super.processMessage(message);
                }
            }
        }

        /**
         * Passing state. enter reports onTetherFailed and moves straight to Release; no messages
         * are expected while here.
         */
        public final class TetheringFailedState extends TetheringBaseState {

            public TetheringFailedState() {
            }

            @Override
            public final void enter() {
                super.enter();
                final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                final int failedType = tetheringStateMachine.tetheringType;
                // While onTetherFailed runs, tetheringType reads 0. So startHotspotTethering
                // called from inside the callback is not refused as pending, and its message is
                // handled after Release returns to Initial.
                tetheringStateMachine.tetheringType = 0;
                TetheringManager outerManager = tetheringStateMachine.getOuterManager();
                synchronized (outerManager.lock) {
                    TetheringListener tetheringListener = outerManager.listener;
                    if (tetheringListener != null) {
                        tetheringListener.onTetherFailed();
                    }
                }
                final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                // The type is kept for release, which clears it after tearing down by type.
                tetheringStateMachine2.tetheringType = failedType;
                tetheringStateMachine2.transitionTo(tetheringStateMachine2.tetheringReleaseState);
            }
        }

        /**
         * Waits for a start request. Code 0 asks for USB and code 1 asks for a hotspot. Any other
         * code, including a stop request, returns false without reaching the base state, so a stop
         * here fires no onTetherStopped.
         */
        public final class TetheringInitialState extends TetheringBaseState {

            public TetheringInitialState() {
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                switch (message.what) {
                    case 0:
                        final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                        tetheringStateMachine.tetheringType = 1;
                        tetheringStateMachine.transitionTo(tetheringStateMachine.tetheringStartingState);
                        return true;
                    case 1:
                        final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                        tetheringStateMachine2.tetheringType = 2;
                        // The obj is the SoftApConfiguration built by startHotspotTethering, kept
                        // so that Starting can forward it.
                        tetheringStateMachine2.softApConfiguration = (SoftApConfiguration) message.obj;
                        final TetheringStateMachine tetheringStateMachine3 = TetheringStateMachine.this;
                        tetheringStateMachine3.transitionTo(tetheringStateMachine3.tetheringStartingState);
                        return true;
                    default:
                        return false;
                }
            }
        }

        /**
         * Cleanup on the way back to Initial. For USB it gives up ownership and the session
         * listener. For a hotspot it only logs, because the wifi machine restores its own state in
         * IdleState.
         */
        public final class TetheringReleaseState extends TetheringBaseState {

            public TetheringReleaseState() {
            }

            @Override
            public final void enter() {
                super.enter();
                final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                tetheringStateMachine.logDebug("release");
                final TetheringNetwork tetheringNetwork = tetheringStateMachine.tetheringNetwork;
                if ((tetheringNetwork != null && tetheringNetwork.type == 1) || tetheringStateMachine.tetheringType == 1) {
                    tetheringStateMachine.logDebug("usb tethering release");
                    // Resets the ownership flag that Starting stored as TRUE when it requested USB
                    // tethering.
                    SharedPrefsHelper.putBoolean(TetheringManager.this.context, "usb_tethering_owner", Boolean.FALSE);
                    final RdpNetworkManager rdpNetworkManager = TetheringManager.this.rdpNetworkManager;
                    synchronized (rdpNetworkManager.sessionLock) {
                        rdpNetworkManager.sessionHolder = null;
                    }
                } else if ((tetheringNetwork != null && tetheringNetwork.type == 2) || tetheringStateMachine.tetheringType == 2) {
                    tetheringStateMachine.logDebug("hotspot tethering release");
                }
                // Resetting all four fields here lets a fresh start in Initial pass every check in
                // startHotspotTethering and in Starting.enter.
                final TetheringStateMachine tetheringStateMachine5 = TetheringStateMachine.this;
                tetheringStateMachine5.tetheringStarted = false;
                tetheringStateMachine5.tetheringNetwork = null;
                tetheringStateMachine5.softApConfiguration = null;
                tetheringStateMachine5.tetheringType = 0;
                tetheringStateMachine5.transitionTo(tetheringStateMachine5.tetheringInitialState);
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                // A stop that arrives while releasing only notifies the listener; there is no
                // second transition to Release.
                if (message.what == 2) {
                    final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                    TetheringManager outerManager = tetheringStateMachine.getOuterManager();
                    TetheringManager.notifyTetherStopped(outerManager, tetheringStateMachine.tetheringNetwork != null ? tetheringStateMachine.tetheringNetwork.type : tetheringStateMachine.tetheringType);
                    return true;
                }
                return super.processMessage(message);
            }
        }

        /**
         * Shared behaviour for all states. enter logs the state name. processMessage handles only
         * a stop, reporting onTetherStopped and going to Release without tearing down the
         * transport, and is used by states without their own handler, such as
         * TetheringFailedState.
         */
        public class TetheringBaseState extends State {

            @Override
            public void enter() {
                MotoDesktopLog.debug("TetheringManager", getName() + " enter");
            }

            @Override
            public final String getName() {
                // Wraps the State's own name, for example "[ TetheringManagerSM -> " + name + "
                // ]", so each log line names its machine.
                StringBuilder h = LogFormatter.builder("[ TetheringManagerSM -> ");
                h.append(super.getName());
                h.append(" ]");
                return h.toString();
            }

            @Override
            public boolean processMessage(final Message message) {
                // Any other code returns false and reaches unhandledMessage.
                if (message.what != 2) {
                    return false;
                }
                final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                TetheringManager outerManager = tetheringStateMachine.getOuterManager();
                TetheringManager.notifyTetherStopped(outerManager, tetheringStateMachine.tetheringNetwork != null ? tetheringStateMachine.tetheringNetwork.type : tetheringStateMachine.tetheringType);
                final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                tetheringStateMachine2.transitionTo(tetheringStateMachine2.tetheringReleaseState);
                return true;
            }

            public final void logMessage(final Message message) {
                // Logs the state name followed by the message name at debug level, using the same
                // lookup as getWhatToString.
                final StringBuilder h = new StringBuilder().append(getName()).append(" ");
                final int what = message.what;
                final String[] names = TetheringStateMachine.this.messageNames;
                h.append(names != null && names.length > 0 && what >= 0 && what < names.length ? names[what]
                        : MiscUtils.appendInt(what, ""));
                MotoDesktopLog.debug("TetheringManager", h.toString());
            }
        }

        /**
         * Waits for the transport to start. MSG_TETHERED moves to Active. The 90 s timeout, a
         * failure report or a disconnect moves to Failed. A stop request moves to Release.
         */
        public final class TetheringStartingState extends TetheringBaseState {

            public TetheringStartingState() {
            }

            public final void removeTimeout() {
                // Cancels any pending MSG_TETHERING_TIMEOUT (code 5), so a timeout armed earlier
                // cannot reach a later state.
                TetheringStateMachine.this.removeMessages(5);
            }

            @Override
            public final void enter() {
                super.enter();
                final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                final boolean tetheringStarted = tetheringStateMachine.tetheringStarted;
                // n stays 1 when a start is issued or one was already running, and both cases arm
                // the timeout. It drops to 0 only when no type is pending, and that case goes to
                // Failed.
                int n = 1;
                if (!tetheringStarted) {
                    final int tetheringType = tetheringStateMachine.tetheringType;
                    if (tetheringType == 1) {
                        tetheringStateMachine.logDebug("startTetheringInternal usb");
                        tetheringStateMachine.tetheringStarted = true;
                        // The owner flag is stored before the USB request is sent; Release stores
                        // FALSE.
                        SharedPrefsHelper.putBoolean(tetheringStateMachine.getOuterManager().context, "usb_tethering_owner", Boolean.TRUE);
                        final RdpNetworkManager rdpNetworkManager = tetheringStateMachine.getOuterManager().rdpNetworkManager;
                        final GattCallbackRegistration usbTetheringListener = tetheringStateMachine.usbTetheringListener;
                        // The listener is installed before the request is sent to usbController,
                        // so USB events from that request are posted to this machine.
                        synchronized (rdpNetworkManager.sessionLock) {
                            rdpNetworkManager.sessionHolder = usbTetheringListener;
                        }
                        final RdpNetworkManager rdpNetworkManager2 = tetheringStateMachine.getOuterManager().rdpNetworkManager;
                        MotoDesktopLog.info("RdpNetworkManager", "requestUsbTetheringNetwork");
                        rdpNetworkManager2.usbController.sendMessage(7);
                    }
                    else if (tetheringType == 2) {
                        tetheringStateMachine.logDebug("startTetheringInternal hotspot");
                        tetheringStateMachine.tetheringStarted = true;
                        // Sends MSG_START_HOTSPOT (code 0 to the wifi machine) with the settings.
                        // ConfigState takes the settings from obj.
                        tetheringStateMachine.getOuterManager().wifiTetheringSm.sendMessage(0, tetheringStateMachine.softApConfiguration);
                    }
                    else {
                        n = 0;
                    }
                }
                if (n != 0) {
                    // 90,000 ms is 90 s. If neither MSG_TETHERED nor a failure arrives by then,
                    // code 5 tears the transport down.
                    TetheringStateMachine.this.sendMessageDelayed(5, 90000L);
                }
                else {
                    final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                    tetheringStateMachine2.transitionTo(tetheringStateMachine2.tetheringFailedState);
                }
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                switch (message.what) {
                    default: {
                        return super.processMessage(message);
                    }
                    // Sent by the wifi machine right after its start call succeeds. It is only
                    // passed to the listener; the machine stays in Starting and the timeout keeps
                    // running.
                    case 7: {
                        TetheringManager tetheringManager = TetheringManager.this;
                        synchronized (tetheringManager.lock) {
                            TetheringListener tetheringListener = tetheringManager.listener;
                            if (tetheringListener != null) {
                                tetheringListener.onHotspotStarted();
                            }
                        }
                        return true;
                    }
                    // On timeout the transport is still up, so it is torn down before Failed
                    // reports onTetherFailed.
                    case 5: {
                        final TetheringStateMachine tetheringStateMachine = TetheringStateMachine.this;
                        stopTetheringInternal(tetheringStateMachine);
                        final TetheringStateMachine tetheringStateMachine2 = TetheringStateMachine.this;
                        tetheringStateMachine2.transitionTo(tetheringStateMachine2.tetheringFailedState);
                        return true;
                    }
                    // A failure report (code 4, sent by the wifi machine's StoppingState) or a
                    // disconnect means the transport is already gone. So only the timeout is
                    // cancelled before Failed.
                    case 4:
                    case 6: {
                        removeTimeout();
                        final TetheringStateMachine tetheringStateMachine3 = TetheringStateMachine.this;
                        tetheringStateMachine3.transitionTo(tetheringStateMachine3.tetheringFailedState);
                        return true;
                    }
                    // obj carries the TetheringNetwork. It is stored under lock because
                    // startHotspotTethering reads tetheringNetwork from other threads while
                    // holding the same lock.
                    case 3: {
                        removeTimeout();
                        final TetheringStateMachine tetheringStateMachine4 = TetheringStateMachine.this;
                        final TetheringNetwork network = (TetheringNetwork) message.obj;
                        synchronized (tetheringStateMachine4.getOuterManager().lock) {
                            tetheringStateMachine4.tetheringNetwork = network;
                        }
                        final TetheringStateMachine tetheringStateMachine5 = TetheringStateMachine.this;
                        tetheringStateMachine5.transitionTo(tetheringStateMachine5.tetheringActiveState);
                        return true;
                    }
                    // Cancels the timeout first so it cannot fire in Release, then tears down. The
                    // listener sees tetheringType because no network exists yet.
                    case 2: {
                        removeTimeout();
                        final TetheringStateMachine tetheringStateMachine6 = TetheringStateMachine.this;
                        stopTetheringInternal(tetheringStateMachine6);
                        final TetheringStateMachine tetheringStateMachine7 = TetheringStateMachine.this;
                        TetheringManager outerManager = tetheringStateMachine7.getOuterManager();
                        TetheringManager.notifyTetherStopped(outerManager, tetheringStateMachine7.tetheringNetwork != null ? tetheringStateMachine7.tetheringNetwork.type : tetheringStateMachine7.tetheringType);
                        final TetheringStateMachine tetheringStateMachine8 = TetheringStateMachine.this;
                        tetheringStateMachine8.transitionTo(tetheringStateMachine8.tetheringReleaseState);
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Hotspot machine. ConfigState waits for the settings. InitialState saves the user's AP state,
     * clears any P2P group and stops the AP. StartingHotspotState applies the settings and starts
     * the AP. TetheredState finds the client and reports back. StoppingState reports failure.
     * IdleState restores the user's settings and returns to ConfigState.
     */
    public final class WifiTetheringStateMachine extends TetheringBaseStateMachine {
        /**
         * Set by coreListener before it posts the matching code, so a handler that reads it sees
         * the new value. IdleState and InitialState both need it true before acting on the core
         * manager.
         */
        public boolean coreConnected;
        /**
         * The user's own AP enabled flag and settings, captured once per run in InitialState. They
         * are persisted under "user_ap_configuration" and written back in IdleState.
         */
        public UserSoftApConfiguration userSoftApConfiguration;
        public SoftApConfiguration softApConfiguration;
        /**
         * Last soft AP state seen. InitialState seeds it from WifiManager and onStateChanged
         * updates it. It holds 10 to 14 as wifiApStateToString names them, or 0 after IdleState
         * resets it.
         */
        public int wifiApState;
        /**
         * Both are filled by updateApHostIp, which sets them to "" before searching, and cleared
         * again by TetheredState.exit and IdleState.
         */
        public String hostIp;
        public String apInterface;
        public final String[] messageNames = {"MSG_START_HOTSPOT", "MSG_CORE_CONNECTED", "MSG_CORE_DISCONNECTED", "MSG_AP_DISABLED", "MSG_AP_CLIENT_CONNECTED", "MSG_AP_CLIENT_DISCONNECTED", "MSG_STOP_AP", "MSG_PEER_IP_FROM_SOCKET", "MSG_AP_FAILED", "MSG_P2P_GROUP_AVAILABLE", "MSG_P2P_REMOVE_GROUP_SUCCESS", "MSG_P2P_REMOVE_GROUP_FAILED", "MSG_AP_RETRY_TIMEOUT", "MSG_AP_START_TIMEOUT", "MSG_AP_NOTIFY_TETHERED", "MSG_AP_ALLOW_CLIENT_RECONNECT_TIMEOUT", "MSG_PEER_IP_FROM_ARP"};
        /**
         * Makes registerSoftApCallback and unregisterSoftApCallback idempotent. Each checks the
         * flag and flips it after trying.
         */
        public boolean callbackRegistered = false;
        /**
         * Client addresses gathered in TetheredState from the socket or ARP results, then copied
         * into the TetheringNetwork sent to tetheringSm.
         */
        public ArrayList clientIps = new ArrayList<>();
        /**
         * Wi-Fi interface names present before the AP starts. updateApHostIp removes them from its
         * candidates so that a newly created AP interface is chosen.
         */
        public HashSet<String> nonApInterfaces = new HashSet<>();
        /**
         * Binding died and service disconnected are treated alike: both post MSG_CORE_DISCONNECTED
         * (2), which WifiTetheringBaseState handles by going to IdleState. A connection posts
         * MSG_CORE_CONNECTED (1).
         */
        public final MotoDesktopCoreManager.OnCoreServiceConnectionListener coreListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
            @Override
            public final void onCoreBindingDied() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.logDebug("onCoreBindingDied");
                wifiTetheringStateMachine.coreConnected = false;
                wifiTetheringStateMachine.sendMessage(2);
            }

            @Override
            public final void onCoreServiceConnected() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.logDebug("onCoreServiceConnected");
                wifiTetheringStateMachine.coreConnected = true;
                wifiTetheringStateMachine.sendMessage(1);
            }

            @Override
            public final void onCoreServiceDisconnected() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.logDebug("onCoreServiceDisconnected");
                wifiTetheringStateMachine.coreConnected = false;
                wifiTetheringStateMachine.sendMessage(2);
            }
        };
        /**
         * Turns soft AP events into messages, so state changes are handled on the handler thread.
         * Blocked clients, capability and info changes are only logged.
         */
        public ISoftApCallback.SoftApCallbackStub softApCallback = new ISoftApCallback.SoftApCallbackStub() {
            @Override
            public final void onBlockedClientConnecting(final WifiClient wifiClient, final int n) {
                WifiTetheringStateMachine.this.logDebug("onBlockedClientConnecting");
            }

            @Override
            public final void onCapabilityChanged(final SoftApCapability softApCapability) {
                WifiTetheringStateMachine.this.logDebug("onCapabilityChanged");
            }

            @Override
            public final void onConnectedClientsChanged(final List<WifiClient> list) {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.logDebug("onConnectedClientsChanged");
                // Client lists are acted on only while the AP is ENABLED (13). For example, a list
                // of two clients posts MSG_AP_CLIENT_CONNECTED with the list, and an empty list
                // posts MSG_AP_CLIENT_DISCONNECTED.
                if (wifiTetheringStateMachine.wifiApState == 13) {
                    if (list.size() > 0) {
                        wifiTetheringStateMachine.sendMessage(4, list);
                        return;
                    }
                    wifiTetheringStateMachine.sendMessage(5);
                }
            }

            @Override
            public final void onInfoChanged(final SoftApInfo softApInfo) {
                WifiTetheringStateMachine.this.logDebug("onInfoChanged");
            }

            @Override
            public final void onStateChanged(final int wifiApState, final int n) {
                StringBuilder h = LogFormatter.builder("onStateChanged state: ");
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                h.append(wifiApStateToString(WifiTetheringStateMachine.this, wifiApState));
                h.append(" failureReason: ");
                h.append(n);
                wifiTetheringStateMachine.logDebug(h.toString());
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                // A repeated state is ignored. Of the new states, only DISABLED (11) and FAILED
                // (14) post messages, as MSG_AP_DISABLED and MSG_AP_FAILED. ENABLING and ENABLED
                // only update the field.
                if (wifiTetheringStateMachine2.wifiApState != wifiApState) {
                    wifiTetheringStateMachine2.wifiApState = wifiApState;
                    if (wifiApState == 11) {
                        wifiTetheringStateMachine2.sendMessage(3);
                        return;
                    }
                    if (wifiApState == 14) {
                        wifiTetheringStateMachine2.sendMessage(8);
                    }
                }
            }
        };
        /**
         * context is assigned in the outer constructor before this machine is created, so these
         * initializers see it set.
         */
        public WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        public MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(context);
        public final ConfigState configState = new ConfigState();
        public final InitialState initialState = new InitialState();
        public final StartingHotspotState startingState = new StartingHotspotState();
        public final TetheredState tetheredState = new TetheredState();
        public final StoppingState stoppingState = new StoppingState();
        public final IdleState idleState = new IdleState();

        /**
         * Cleanup state. If the core is connected it resets at once. Otherwise it waits for
         * MSG_CORE_CONNECTED, swallowing further disconnects and leaving other codes unhandled.
         */
        public final class IdleState extends WifiTetheringBaseState {

            public IdleState() {
            }

            @Override
            public final void enter() {
                super.enter();
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                if (wifiTetheringStateMachine.coreConnected) {
                    resetState();
                    return;
                }
                wifiTetheringStateMachine.logWarning("wait core connected");
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                final int what = message.what;
                if (what == 1) {
                    resetState();
                    return true;
                }
                // Returns true only for MSG_CORE_DISCONNECTED, so a repeated disconnect while
                // waiting is absorbed instead of logged.
                return what == 2;
            }

            /**
             * The user's settings are restored first, while the core manager is still attached.
             * Then the stored hotspot settings are cleared, the listener and AP callback are
             * detached, all fields are reset and the machine goes back to ConfigState. The next
             * InitialState starts again with coreConnected false.
             */
            public final void resetState() {
                restoreUserConfiguration();
                SharedPrefsHelper.putParcelable(context, "r4_ap_configuration", null);
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.coreManager.removeStateListener(wifiTetheringStateMachine.coreListener);
                WifiTetheringStateMachine.this.unregisterSoftApCallback();
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine2.coreConnected = false;
                wifiTetheringStateMachine2.hostIp = null;
                wifiTetheringStateMachine2.clientIps.clear();
                WifiTetheringStateMachine.this.nonApInterfaces.clear();
                final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine3.apInterface = null;
                wifiTetheringStateMachine3.softApConfiguration = null;
                wifiTetheringStateMachine3.userSoftApConfiguration = null;
                wifiTetheringStateMachine3.wifiApState = 0;
                wifiTetheringStateMachine3.transitionTo(wifiTetheringStateMachine3.configState);
            }

            /**
             * Writes the saved settings back. The AP is stopped only if the user had it off and
             * WifiManager does not report DISABLED (11). For example, saved off with the AP at
             * ENABLED (13) calls stopSoftAp, while saved off with the AP at 11 does nothing more.
             */
            public final void restoreUserConfiguration() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                if (wifiTetheringStateMachine.userSoftApConfiguration != null) {
                    wifiTetheringStateMachine.logDebug("restoreUserConfiguration: " + WifiTetheringStateMachine.this.userSoftApConfiguration);
                    final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine2.coreManager.setSoftApConfiguration(wifiTetheringStateMachine2.userSoftApConfiguration.configuration);
                    final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                    final boolean apEnabled = wifiTetheringStateMachine3.userSoftApConfiguration.enabled;
                    final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                    if (!apEnabled && wifiTetheringStateMachine3.wifiManager.getWifiApState() != 11) {
                        wifiTetheringStateMachine4.logDebug("restore to ap disabled state");
                        WifiTetheringStateMachine.this.coreManager.stopSoftAp();
                    }
                }
                final WifiTetheringStateMachine wifiTetheringStateMachine5 = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine5.userSoftApConfiguration = null;
                // Clears the field and persists the now-null value, so a later run does not
                // restore the same settings again.
                WifiTetheringStateMachine.saveUserConfiguration(wifiTetheringStateMachine5);
            }
        }

        /**
         * Prepares the radio before the hotspot starts. MSG_CORE_CONNECTED, MSG_AP_DISABLED and
         * the P2P results each re-check canStartHotspot, so the order in which these conditions
         * arrive does not matter. A stop request, an AP failure or a failed group removal goes to
         * StoppingState.
         */
        public final class InitialState extends WifiTetheringBaseState {
            /**
             * Both are reset by initialize on every entry. userConfigStored limits the capture to
             * once per run; groupRemoved records that no P2P group remains.
             */
            public boolean userConfigStored = false;
            public boolean groupRemoved = false;
            /**
             * Posts MSG_P2P_GROUP_AVAILABLE with the group, which is null when no group exists.
             * Case 9 treats null as already removed.
             */
            public final IGroupInfoListener.GroupInfoListenerStub groupInfoListener = new IGroupInfoListener.GroupInfoListenerStub() {
                @Override
                public final void onGroupInfoAvailable(final WifiP2pGroup wifiP2pGroup) {
                    final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine.logDebug("onGroupInfoAvailable");
                    wifiTetheringStateMachine.sendMessage(9, wifiP2pGroup);
                }
            };
            public final RemoveGroupListener removeGroupListener = new RemoveGroupListener();

            /**
             * Turns the P2P remove-group result into a message: success posts
             * MSG_P2P_REMOVE_GROUP_SUCCESS (10), and failure posts MSG_P2P_REMOVE_GROUP_FAILED
             * (11) with the reason code after logging its name from errorNames.
             */
            public final class RemoveGroupListener extends IActionListener.ActionListenerStub {
                public final String[] errorNames = {"ERROR", "P2P_UNSUPPORTED", "BUSY"};
                public final int failureWhat = 11;
                public final String actionName = "RemoveGroup";
                public final int successWhat = 10;

                public RemoveGroupListener() {
                }

                @Override
                public final void onFailure(final int i) {
                    final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine.logError(this.actionName + " onFailure: " + this.errorNames[i]);
                    wifiTetheringStateMachine.sendMessage(this.failureWhat, i);
                }

                @Override
                public final void onSuccess() {
                    final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine.logDebug(this.actionName + " onSuccess");
                    wifiTetheringStateMachine.sendMessage(this.successWhat);
                }
            }

            public InitialState() {
            }

            // The hotspot can start once the core is connected, the AP is off and no P2P group remains.
            public final boolean canStartHotspot() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                if (wifiTetheringStateMachine.coreConnected) {
                    final int wifiApState = wifiTetheringStateMachine.wifiApState;
                    if ((wifiApState == 11 || wifiApState == 14) && this.groupRemoved) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Resets both flags, attaches coreListener, logs the capabilities, takes the current
             * AP state straight from WifiManager and registers the soft AP callback. Nothing is
             * stopped or started until MSG_CORE_CONNECTED arrives.
             */
            public final void initialize() {
                this.userConfigStored = false;
                this.groupRemoved = false;
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.coreManager.addStateListener(wifiTetheringStateMachine.coreListener);
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                final StringBuilder h = LogFormatter.builder("STA AP concurrency support: ");
                h.append(TetheringManager.staApConcurrencySupported);
                wifiTetheringStateMachine2.logDebug(h.toString());
                final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                final StringBuilder h2 = LogFormatter.builder("p2p support: ");
                h2.append(TetheringManager.p2pSupported);
                wifiTetheringStateMachine3.logDebug(h2.toString());
                final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine4.wifiApState = wifiTetheringStateMachine4.wifiManager.getWifiApState();
                WifiTetheringStateMachine.this.logInfo("initial ap state: " + wifiApStateToString(WifiTetheringStateMachine.this, WifiTetheringStateMachine.this.wifiApState));
                WifiTetheringStateMachine.registerSoftApCallback(WifiTetheringStateMachine.this);
            }

            @Override
            public final void enter() {
                super.enter();
                initialize();
            }

            /**
             * Example without P2P support and with the AP ENABLED. MSG_CORE_CONNECTED stores the
             * user's settings, sets groupRemoved and calls stopSoftAp, but canStartHotspot is
             * false at state 13. The later DISABLED callback posts MSG_AP_DISABLED, which passes
             * the check and moves to StartingHotspotState.
             */
            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                final int what = message.what;
                if (what != 1) {
                    if (what != 3) {
                        if (what != 6) {
                            switch (what) {
                                default: {
                                    return super.processMessage(message);
                                }
                                case 9: {
                                    // A null group means nothing to remove. A real group is
                                    // removed, and the check below fails until
                                    // MSG_P2P_REMOVE_GROUP_SUCCESS sets groupRemoved.
                                    if (message.obj == null) {
                                        this.groupRemoved = true;
                                    }
                                    else {
                                        final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                                        wifiTetheringStateMachine.coreManager.wifiDirectRemoveGroup(this.removeGroupListener);
                                    }
                                    if (this.canStartHotspot()) {
                                        final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                                        wifiTetheringStateMachine2.transitionTo(wifiTetheringStateMachine2.startingState);
                                    }
                                    return true;
                                }
                                case 10: {
                                    this.groupRemoved = true;
                                    if (this.canStartHotspot()) {
                                        final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                                        wifiTetheringStateMachine3.transitionTo(wifiTetheringStateMachine3.startingState);
                                    }
                                    return true;
                                }
                                // MSG_AP_FAILED comes only from a change reported while here, so
                                // it stops. A FAILED state already present at entry instead counts
                                // as startable in canStartHotspot.
                                case 8:
                                case 11: {
                                    final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                                    wifiTetheringStateMachine4.transitionTo(wifiTetheringStateMachine4.stoppingState);
                                    return true;
                                }
                            }
                        }
                        else {
                            final WifiTetheringStateMachine wifiTetheringStateMachine5 = WifiTetheringStateMachine.this;
                            wifiTetheringStateMachine5.transitionTo(wifiTetheringStateMachine5.stoppingState);
                            return true;
                        }
                    }
                    else if (this.canStartHotspot()) {
                        final WifiTetheringStateMachine wifiTetheringStateMachine6 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine6.transitionTo(wifiTetheringStateMachine6.startingState);
                    }
                }
                else {
                    this.storeUserApConfiguration();
                    if (TetheringManager.p2pSupported) {
                        WifiTetheringStateMachine.this.coreManager.wifiDirectRequestGroupInfo(this.groupInfoListener);
                    }
                    else {
                        this.groupRemoved = true;
                    }
                    final WifiTetheringStateMachine wifiTetheringStateMachine7 = WifiTetheringStateMachine.this;
                    final int wifiApState = wifiTetheringStateMachine7.wifiApState;
                    // The AP is stopped unless it is already DISABLED or FAILED. The resulting
                    // DISABLED callback becomes MSG_AP_DISABLED, which re-checks the start
                    // conditions.
                    if (wifiApState != 11 && wifiApState != 14) {
                        wifiTetheringStateMachine7.coreManager.stopSoftAp();
                    }
                    if (this.canStartHotspot()) {
                        final WifiTetheringStateMachine wifiTetheringStateMachine8 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine8.transitionTo(wifiTetheringStateMachine8.startingState);
                    }
                }
                return true;
            }

            /**
             * Captures whether the AP is on and its current settings, but only once per entry and
             * only while the core is connected. It persists the field on every call, even when
             * nothing was captured.
             */
            public final void storeUserApConfiguration() {
                if (!this.userConfigStored) {
                    final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                    if (wifiTetheringStateMachine.coreConnected) {
                        final boolean wifiApEnabled = wifiTetheringStateMachine.wifiManager.isWifiApEnabled();
                        final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine2.userSoftApConfiguration = new UserSoftApConfiguration(wifiApEnabled, wifiTetheringStateMachine2.coreManager.getSoftApConfiguration());
                        this.userConfigStored = true;
                        final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                        final StringBuilder h = LogFormatter.builder("storeUserApConfiguration: ");
                        h.append(WifiTetheringStateMachine.this.userSoftApConfiguration);
                        wifiTetheringStateMachine3.logInfo(h.toString());
                    }
                }
                WifiTetheringStateMachine.saveUserConfiguration(WifiTetheringStateMachine.this);
            }
        }

        /**
         * Applies the hotspot settings and starts the AP. A client connecting moves to
         * TetheredState. If the AP turns off within the first second, the start is retried once.
         * Failure, the 90 s start timeout, or a retry that is refused or fails ends in
         * StoppingState.
         */
        public final class StartingHotspotState extends WifiTetheringBaseState {
            /**
             * Reset on each entry. A retry needs retryEnabled still true, and retryCount allows
             * one: the first MSG_AP_DISABLED moves it from 0 to 1, and a second one disables
             * retrying.
             */
            public boolean retryEnabled = true;
            public int retryCount = 0;

            public StartingHotspotState() {
            }

            @Override
            public final void enter() {
                super.enter();
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                // MSG_AP_START_TIMEOUT after 90 s moves to StoppingState if no client has
                // connected by then.
                wifiTetheringStateMachine.sendMessageDelayed(13, 90000L);
                this.retryEnabled = true;
                this.retryCount = 0;
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                // Taken before the AP comes up, so interfaces created by the start are not in the
                // set.
                wifiTetheringStateMachine2.nonApInterfaces = NetUtils.getWifiInterfaceNames();
                final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                final StringBuilder h = LogFormatter.builder("non ap interfaces: ");
                h.append(Arrays.toString(WifiTetheringStateMachine.this.nonApInterfaces.toArray()));
                wifiTetheringStateMachine3.logInfo(h.toString());
                if (!this.startTetheredHotspot()) {
                    final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine4.transitionTo(wifiTetheringStateMachine4.stoppingState);
                    return;
                }
                // Sends MSG_HOTSPOT_STARTED to tetheringSm, which only calls onHotspotStarted.
                WifiTetheringStateMachine.this.getOuterManager().tetheringSm.sendMessage(7);
                // Opens the one-second retry window. When MSG_AP_RETRY_TIMEOUT arrives, a later
                // MSG_AP_DISABLED goes straight to StoppingState.
                WifiTetheringStateMachine.this.sendMessageDelayed(12, 1000L);
                final WifiTetheringStateMachine wifiTetheringStateMachine5 = WifiTetheringStateMachine.this;
                // The settings in use are persisted under "r4_ap_configuration" and cleared again
                // in IdleState.resetState.
                SharedPrefsHelper.putParcelable(wifiTetheringStateMachine5.getOuterManager().context, "r4_ap_configuration", wifiTetheringStateMachine5.softApConfiguration);
            }

            @Override
            public final void exit() {
                // Removes both timers, so a start timeout or retry timeout left pending cannot
                // reach TetheredState or IdleState.
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.removeMessages(13);
                WifiTetheringStateMachine.this.removeMessages(12);
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                final int what = message.what;
                if (what != 3) {
                    if (what != 4) {
                        if (what != 6) {
                            // MSG_AP_FAILED and MSG_AP_START_TIMEOUT both fall through to
                            // StoppingState, which reports MSG_TETHER_FAILED to tetheringSm.
                            if (what != 8) {
                                if (what == 12) {
                                    this.retryEnabled = false;
                                    return true;
                                }
                                if (what != 13) {
                                    return super.processMessage(message);
                                }
                            }
                            final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                            wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.stoppingState);
                        }
                        else {
                            final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                            // On an explicit stop request the AP is stopped and the machine goes
                            // straight to IdleState. No failure is reported, because tetheringSm
                            // sent the stop itself.
                            WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine2);
                            final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                            wifiTetheringStateMachine3.transitionTo(wifiTetheringStateMachine3.idleState);
                        }
                    }
                    else {
                        final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine4.transitionTo(wifiTetheringStateMachine4.tetheredState);
                    }
                }
                else {
                    final WifiTetheringStateMachine wifiTetheringStateMachine5 = WifiTetheringStateMachine.this;
                    // Once the AP has been seen off, the saved user flag becomes false.
                    // restoreUserConfiguration in IdleState will then stop the AP if it is still
                    // running, rather than leave it on.
                    if (wifiTetheringStateMachine5.userSoftApConfiguration.enabled) {
                        wifiTetheringStateMachine5.userSoftApConfiguration = new UserSoftApConfiguration(false, wifiTetheringStateMachine5.userSoftApConfiguration.configuration);
                        WifiTetheringStateMachine.saveUserConfiguration(wifiTetheringStateMachine5);
                    }
                    final int retryCount = this.retryCount;
                    // Trace: DISABLED within the first second moves retryCount from 0 to 1 and
                    // retries; a second DISABLED sets retryEnabled false and stops. After
                    // MSG_AP_RETRY_TIMEOUT, the first DISABLED also stops.
                    if (retryCount < 1) {
                        this.retryCount = retryCount + 1;
                    }
                    else {
                        this.retryEnabled = false;
                    }
                    if (this.retryEnabled) {
                        final WifiTetheringStateMachine wifiTetheringStateMachine6 = WifiTetheringStateMachine.this;
                        final StringBuilder h = LogFormatter.builder("retry ");
                        h.append(this.retryCount);
                        wifiTetheringStateMachine6.logDebug(h.toString());
                        try {
                            // This sleep runs on the shared handler thread, so neither machine
                            // handles messages for this second.
                            Thread.sleep(1000L);
                        }
                        catch (InterruptedException ex) {}
                        if (!this.startTetheredHotspot()) {
                            final WifiTetheringStateMachine wifiTetheringStateMachine7 = WifiTetheringStateMachine.this;
                            wifiTetheringStateMachine7.transitionTo(wifiTetheringStateMachine7.stoppingState);
                        }
                    }
                    else {
                        final WifiTetheringStateMachine wifiTetheringStateMachine8 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine8.transitionTo(wifiTetheringStateMachine8.stoppingState);
                    }
                }
                return true;
            }

            /**
             * Returns false on any failure. If the AP is already ENABLED (13), only the new
             * settings are applied. Otherwise the settings are applied and the core service is
             * asked to start the tethered hotspot.
             */
            public final boolean startTetheredHotspot() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                final StringBuilder h = LogFormatter.builder("startTetheredHotspot: ");
                h.append(WifiTetheringStateMachine.this.softApConfiguration);
                wifiTetheringStateMachine.logDebug(h.toString());
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                if (wifiTetheringStateMachine2.wifiApState == 13) {
                    if (!wifiTetheringStateMachine2.coreManager.setSoftApConfiguration(wifiTetheringStateMachine2.softApConfiguration)) {
                        WifiTetheringStateMachine.this.logError("setSoftApConfiguration failed while ap enabled");
                        return false;
                    }
                }
                else {
                    if (!wifiTetheringStateMachine2.coreManager.setSoftApConfiguration(wifiTetheringStateMachine2.softApConfiguration)) {
                        WifiTetheringStateMachine.this.logError("setSoftApConfiguration failed");
                        return false;
                    }
                    final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                    final MotoDesktopCoreManager coreManager = wifiTetheringStateMachine3.coreManager;
                    final SoftApConfiguration configuration = wifiTetheringStateMachine3.softApConfiguration;
                    boolean started;
                    // With FEATURE_SOFT_AP_CONFIGURATION off, or with no core manager interface,
                    // started stays false and the start is reported as failed.
                    if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
                        try {
                            final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                            if (motoDesktopManager != null) {
                                started = motoDesktopManager.startTetheredHotspot(configuration);
                            }
                            else {
                                MotoDesktopLog.error("MotoDesktopCoreManager", "startTetheredHotspot MotoDesktopManager is null");
                                started = false;
                            }
                        }
                        catch (Exception ex) {
                            LogFormatter.logException(ex, LogFormatter.builder("startTetheredHotspot error: "), "MotoDesktopCoreManager");
                            started = false;
                        }
                    }
                    else {
                        started = false;
                    }
                    if (!started) {
                        WifiTetheringStateMachine.this.logError("startTetheredHotspot failed");
                        return false;
                    }
                }
                return true;
            }
        }

        /**
         * Passing state. It sends MSG_TETHER_FAILED (code 4) to tetheringSm, which acts on it only
         * in its Starting state, then moves to IdleState for cleanup.
         */
        public final class StoppingState extends WifiTetheringBaseState {

            public StoppingState() {
            }

            @Override
            public final void enter() {
                super.enter();
                WifiTetheringStateMachine.this.getOuterManager().tetheringSm.sendMessage(4);
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.idleState);
            }
        }

        /**
         * Accepts one connection on the AP's detection socket and posts the peer's address as
         * MSG 7 (a one-element list). A failed accept, as when stopArpIpDetect closes the socket,
         * posts nothing.
         */
        public final class SocketAcceptTask implements Runnable {
            public final TetheredState state;
            public final ServerSocket serverSocket;

            public SocketAcceptTask(final TetheredState state, final ServerSocket serverSocket) {
                this.state = state;
                this.serverSocket = serverSocket;
            }

            @Override
            public final void run() {
                // The accepted socket is closed in finally whether or not the address was posted,
                // so each detection round uses at most one connection.
                Socket socket = null;
                try {
                    socket = this.serverSocket.accept();
                    final ArrayList peerIps = new ArrayList();
                    peerIps.add(socket.getInetAddress().getHostAddress());
                    WifiTetheringStateMachine.this.logDebug("socket peer ip: " + peerIps.get(0));
                    WifiTetheringStateMachine.this.sendMessage(7, peerIps);
                }
                catch (IOException ex) {
                    WifiTetheringStateMachine.this.logInfo("socket accept exit: " + ex);
                }
                finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        }
                        catch (IOException ex2) {}
                    }
                }
            }
        }

        /**
         * The AP is up and a client has joined. enter finds the host IP, opens the detection
         * socket and starts ARP detection. A client address, from either source, schedules
         * MSG_AP_NOTIFY_TETHERED five seconds later, and that sends the network to tetheringSm.
         * For the first five seconds a client disconnect does not tear the hotspot down.
         */
        public final class TetheredState extends WifiTetheringBaseState {
            public ServerSocket serverSocket;
            /**
             * tetheredNotified makes the report go out at most once per entry.
             * ignoreClientDisconnect stays true until MSG_AP_ALLOW_CLIENT_RECONNECT_TIMEOUT fires
             * or the report is sent.
             */
            public boolean tetheredNotified = false;
            public boolean ignoreClientDisconnect = true;
            /**
             * While false, peer addresses that arrive are dropped. It is cleared on disconnect and
             * on exit and set again when a client connects.
             */
            public boolean ipDetectActive = true;
            /**
             * signaled true means stopArpIpDetect need not wait. enter sets it, startArpIpDetect
             * clears it before starting a detection thread, and stopArpIpDetect waits on lock
             * while it is false.
             */
            public final WaitLatch arpDetectGate = new WaitLatch();
            public boolean arpDetectStopped = false;
            public final WifiTetheringStateMachine machine = WifiTetheringStateMachine.this;

            public TetheredState() {
            }

            @Override
            public final void enter() {
                super.enter();
                this.ipDetectActive = true;
                this.tetheredNotified = false;
                this.ignoreClientDisconnect = true;
                this.arpDetectStopped = false;
                // Signalling first means the stopArpIpDetect call below returns without waiting,
                // even if the gate was left cleared from an earlier entry.
                final WaitLatch arpDetectGate = this.arpDetectGate;
                synchronized (arpDetectGate.lock) {
                    arpDetectGate.signaled = true;
                    arpDetectGate.lock.notifyAll();
                }
                // After 5 s, MSG_AP_ALLOW_CLIENT_RECONNECT_TIMEOUT turns the disconnect grace
                // period off.
                WifiTetheringStateMachine.this.sendMessageDelayed(15, 5000L);
                this.stopArpIpDetect();
                this.startArpIpDetect();
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                // startArpIpDetect found no host address, so the AP is stopped and StoppingState
                // reports failure to tetheringSm.
                if (TextUtils.isEmpty(wifiTetheringStateMachine.hostIp)) {
                    WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine);
                    final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                    wifiTetheringStateMachine2.transitionTo(wifiTetheringStateMachine2.stoppingState);
                }
            }

            @Override
            public final void exit() {
                // Clears the client data and removes every pending timer and peer-address message,
                // so none of them can act on a later entry.
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.hostIp = null;
                wifiTetheringStateMachine.clientIps.clear();
                this.ipDetectActive = false;
                this.stopArpIpDetect();
                WifiTetheringStateMachine.this.removeMessages(15);
                WifiTetheringStateMachine.this.removeMessages(14);
                WifiTetheringStateMachine.this.removeMessages(7);
                WifiTetheringStateMachine.this.removeMessages(16);
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                switch (message.what) {
                    default: {
                        return super.processMessage(message);
                    }
                    case 16:
                    case 7: {
                        // The first address from either the socket or ARP stops both detections.
                        // Addresses are added only before the report and while detection is
                        // active. For example, one socket address gives clientIps a single entry
                        // and schedules the report.
                        final List peerIps = (List) message.obj;
                        this.stopArpIpDetect();
                        if (!this.tetheredNotified && this.ipDetectActive) {
                            WifiTetheringStateMachine.this.clientIps.addAll(peerIps);
                            this.tryPostTethered();
                        }
                        return true;
                    }
                    case 15: {
                        // From now on a client disconnect tears the hotspot down instead of being
                        // ignored.
                        this.ignoreClientDisconnect = false;
                        return true;
                    }
                    case 14: {
                        final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                        final StringBuilder h = LogFormatter.builder("notifyTethered hostIp: ").append(WifiTetheringStateMachine.this.hostIp).append(" clientIps: ");
                        final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                        h.append(Arrays.toString(wifiTetheringStateMachine2.clientIps.toArray(new String[wifiTetheringStateMachine2.clientIps.size()])));
                        wifiTetheringStateMachine.logDebug(h.toString());
                        // A duplicate MSG_AP_NOTIFY_TETHERED after the report is ignored. If the
                        // clients were cleared meanwhile, nothing is sent and nothing is
                        // rescheduled until another address arrives.
                        if (this.tetheredNotified) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(WifiTetheringStateMachine.this.hostIp) && WifiTetheringStateMachine.this.clientIps.size() > 0) {
                            this.tetheredNotified = true;
                            this.ignoreClientDisconnect = false;
                            WifiTetheringStateMachine.this.removeMessages(14);
                            final WifiTetheringStateMachine wifiTetheringStateMachine3 = WifiTetheringStateMachine.this;
                            final TetheringNetwork tetheringNetwork = new TetheringNetwork(2, wifiTetheringStateMachine3.hostIp, wifiTetheringStateMachine3.clientIps);
                            final TetheringStateMachine tetheringStateMachine = WifiTetheringStateMachine.this.getOuterManager().tetheringSm;
                            tetheringStateMachine.logDebug("onHotspotTethered: " + tetheringNetwork);
                            // what 3 is MSG_TETHERED and arg1 2 marks a hotspot. tetheringSm's
                            // Starting state reads the network from obj.
                            tetheringStateMachine.sendMessage(3, 2, 0, tetheringNetwork);
                            return true;
                        }
                        return true;
                    }
                    case 6: {
                        final WifiTetheringStateMachine wifiTetheringStateMachine4 = WifiTetheringStateMachine.this;
                        WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine4);
                        final WifiTetheringStateMachine wifiTetheringStateMachine5 = WifiTetheringStateMachine.this;
                        // Sends MSG_TETHER_DISCONNECTED (6), which tetheringSm handles only in its
                        // Starting and Active states.
                        wifiTetheringStateMachine5.getOuterManager().tetheringSm.sendMessage(6);
                        final WifiTetheringStateMachine wifiTetheringStateMachine6 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine6.transitionTo(wifiTetheringStateMachine6.idleState);
                        return true;
                    }
                    case 5: {
                        // Within the grace period the clients are forgotten, the pending report is
                        // cancelled and the machine stays here. A new MSG_AP_CLIENT_CONNECTED
                        // restarts detection. After the grace period the AP is stopped and the
                        // disconnect is reported.
                        this.ipDetectActive = false;
                        if (this.ignoreClientDisconnect) {
                            WifiTetheringStateMachine.this.logInfo("ignore MSG_AP_CLIENT_DISCONNECTED");
                            WifiTetheringStateMachine.this.removeMessages(14);
                            WifiTetheringStateMachine.this.clientIps.clear();
                            this.stopArpIpDetect();
                            return true;
                        }
                        final WifiTetheringStateMachine wifiTetheringStateMachine7 = WifiTetheringStateMachine.this;
                        WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine7);
                        final WifiTetheringStateMachine wifiTetheringStateMachine8 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine8.getOuterManager().tetheringSm.sendMessage(6);
                        final WifiTetheringStateMachine wifiTetheringStateMachine9 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine9.transitionTo(wifiTetheringStateMachine9.idleState);
                        return true;
                    }
                    case 4: {
                        // A client connecting again restarts detection and re-reads the host IP.
                        // An earlier pending MSG_AP_NOTIFY_TETHERED is not removed here; whichever
                        // fires first sends the report and removes the rest.
                        this.ipDetectActive = true;
                        this.stopArpIpDetect();
                        this.startArpIpDetect();
                        final WifiTetheringStateMachine wifiTetheringStateMachine10 = WifiTetheringStateMachine.this;
                        if (TextUtils.isEmpty(wifiTetheringStateMachine10.hostIp)) {
                            WifiTetheringStateMachine.stopSoftAp(wifiTetheringStateMachine10);
                            final WifiTetheringStateMachine wifiTetheringStateMachine11 = WifiTetheringStateMachine.this;
                            wifiTetheringStateMachine11.transitionTo(wifiTetheringStateMachine11.stoppingState);
                            return true;
                        }
                        this.tryPostTethered();
                        return true;
                    }
                    // These override the base rule that a core disconnect goes to IdleState: while
                    // tethered, a core disconnect only drops the AP callback, and a reconnect
                    // registers it again.
                    case 1: {
                        registerSoftApCallback(WifiTetheringStateMachine.this);
                        return true;
                    }
                    case 2: {
                        WifiTetheringStateMachine.this.unregisterSoftApCallback();
                        return true;
                    }
                    case 3: {
                        // The AP turned off on its own, so stopSoftAp is not called. The saved
                        // user flag becomes false, tetheringSm is told of the disconnect and the
                        // machine moves to IdleState.
                        final WifiTetheringStateMachine wifiTetheringStateMachine12 = WifiTetheringStateMachine.this;
                        final UserSoftApConfiguration userSoftApConfiguration = wifiTetheringStateMachine12.userSoftApConfiguration;
                        wifiTetheringStateMachine12.userSoftApConfiguration = new UserSoftApConfiguration(false, userSoftApConfiguration.configuration);
                        saveUserConfiguration(wifiTetheringStateMachine12);
                        WifiTetheringStateMachine.this.getOuterManager().tetheringSm.sendMessage(6);
                        final WifiTetheringStateMachine wifiTetheringStateMachine13 = WifiTetheringStateMachine.this;
                        wifiTetheringStateMachine13.transitionTo(wifiTetheringStateMachine13.idleState);
                        return true;
                    }
                }
            }

            /**
             * Refreshes apInterface and hostIp. If no host IP is found, nothing starts, and the
             * caller sees the empty hostIp and stops the AP.
             */
            public final void startArpIpDetect() {
                WifiTetheringStateMachine.this.updateApHostIp();
                if (TextUtils.isEmpty(WifiTetheringStateMachine.this.hostIp)) {
                    WifiTetheringStateMachine.this.logError("failed to get ap host ip");
                    return;
                }
                try {
                    final InetAddress hostAddress = InetAddress.getByName(WifiTetheringStateMachine.this.hostIp);
                    // Binds port 19527 on the host address only, with a backlog of 1. If the bind
                    // fails, only ARP detection runs.
                    final ServerSocket socket = this.serverSocket = new ServerSocket(19527, 1, hostAddress);
                    new Thread(new SocketAcceptTask(this, socket)).start();
                }
                catch (IOException ex) {}
                this.arpDetectStopped = false;
                // The gate is cleared before the detection thread starts, so from here any
                // stopArpIpDetect waits until the gate is signalled again.
                final WaitLatch arpDetectGate = this.arpDetectGate;
                synchronized (arpDetectGate.lock) {
                    arpDetectGate.signaled = false;
                }
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                final String apInterface = wifiTetheringStateMachine.apInterface;
                wifiTetheringStateMachine.logDebug("startArpIpDetect on " + apInterface);
                new Thread(new TaskRunnable3(this, 7, apInterface, wifiTetheringStateMachine.hostIp)).start();
            }

            /**
             * Closing the server socket makes a pending accept throw, which ends SocketAcceptTask
             * without posting. It then sets arpDetectStopped and blocks the calling handler thread
             * until the gate is signalled.
             */
            public final void stopArpIpDetect() {
                if (this.serverSocket != null) {
                    try {
                        WifiTetheringStateMachine.this.logInfo("close socket");
                        this.serverSocket.close();
                    }
                    catch (Exception ex) {
                        MotoDesktopLog.errorWithThrowable("TetheringManager", "[ " + WifiTetheringStateMachine.this.name + " ] " + "socket close failed", ex);
                    }
                    this.serverSocket = null;
                }
                WifiTetheringStateMachine.this.logDebug("stopArpIpDetect");
                this.arpDetectStopped = true;
                final WaitLatch arpDetectGate = this.arpDetectGate;
                // Wait until the running ARP detection has finished.
                synchronized (arpDetectGate.lock) {
                    if (!arpDetectGate.signaled) {
                        try {
                            arpDetectGate.lock.wait();
                        }
                        catch (Throwable ex) {}
                    }
                }
            }

            /**
             * Schedules MSG_AP_NOTIFY_TETHERED 5 s ahead once both a host IP and at least one
             * client are known. For example, host known and clientIps empty schedules nothing.
             */
            public final void tryPostTethered() {
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                final StringBuilder h = LogFormatter.builder("tryPostTethered hostIp: ").append(WifiTetheringStateMachine.this.hostIp).append(" clientIps: ");
                final WifiTetheringStateMachine wifiTetheringStateMachine2 = WifiTetheringStateMachine.this;
                h.append(Arrays.toString(wifiTetheringStateMachine2.clientIps.toArray(new String[wifiTetheringStateMachine2.clientIps.size()])));
                wifiTetheringStateMachine.logDebug(h.toString());
                if (!TextUtils.isEmpty(WifiTetheringStateMachine.this.hostIp) && WifiTetheringStateMachine.this.clientIps.size() > 0) {
                    WifiTetheringStateMachine.this.sendMessageDelayed(14, 5000L);
                }
            }
        }

        /**
         * Default rules for the wifi states: a core disconnect (2) moves to IdleState, and any
         * other code returns false and is logged as unhandled.
         */
        public class WifiTetheringBaseState extends State {
            @Override
            public final String getName() {
                StringBuilder h = LogFormatter.builder("[ WifiTetheringSM -> ");
                h.append(super.getName());
                h.append(" ]");
                return h.toString();
            }

            @Override
            public boolean processMessage(final Message message) {
                if (message.what != 2) {
                    return false;
                }
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.idleState);
                return true;
            }

            @Override
            public void enter() {
                MotoDesktopLog.debug("TetheringManager", getName() + " enter");
            }

            public final void logMessage(final Message message) {
                final StringBuilder h = new StringBuilder().append(getName()).append(" ");
                final int what = message.what;
                final String[] names = WifiTetheringStateMachine.this.messageNames;
                h.append(names != null && names.length > 0 && what >= 0 && what < names.length ? names[what]
                        : MiscUtils.appendInt(what, ""));
                MotoDesktopLog.debug("TetheringManager", h.toString());
            }
        }

        /**
         * The states form a flat set, and ConfigState is initial, so the machine takes nothing
         * until MSG_START_HOTSPOT supplies the settings.
         */
        public WifiTetheringStateMachine(final Looper looper) {
            super("WifiTetheringSM", looper);
            addState(configState);
            addState(initialState);
            addState(startingState);
            addState(tetheredState);
            addState(stoppingState);
            addState(idleState);
            stateHandler.initialState = configState;
            start();
        }

        /**
         * Unregisters the AP callback before asking the core to stop the soft AP. afterwards
         * callbackRegistered is false, so the next InitialState or MSG_CORE_CONNECTED registers
         * again.
         */
        public static void stopSoftAp(final WifiTetheringStateMachine wifiTetheringStateMachine) {
            wifiTetheringStateMachine.logDebug("stopSoftAp");
            wifiTetheringStateMachine.unregisterSoftApCallback();
            wifiTetheringStateMachine.coreManager.stopSoftAp();
        }

        public static void registerSoftApCallback(final WifiTetheringStateMachine wifiTetheringStateMachine) {
            // callbackRegistered is set even when the feature flag is off, the core interface is
            // null or the call throws. No new attempt is made until unregisterSoftApCallback
            // clears it.
            if (!wifiTetheringStateMachine.callbackRegistered) {
                final MotoDesktopCoreManager coreManager = wifiTetheringStateMachine.coreManager;
                final ISoftApCallback.SoftApCallbackStub softApCallback = wifiTetheringStateMachine.softApCallback;
                if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
                    try {
                        final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.registerSoftApCallback(softApCallback);
                        }
                        else {
                            MotoDesktopLog.error("MotoDesktopCoreManager", "registerSoftApCallback MotoDesktopManager is null");
                        }
                    }
                    catch (Exception ex) {
                        final StringBuilder h = LogFormatter.builder("registerSoftApCallback error: ");
                        LogFormatter.logException(ex, h, "MotoDesktopCoreManager");
                    }
                }
                wifiTetheringStateMachine.callbackRegistered = true;
            }
        }

        public static void saveUserConfiguration(final WifiTetheringStateMachine wifiTetheringStateMachine) {
            // Writes whatever userSoftApConfiguration holds, including the null left by
            // restoreUserConfiguration.
            SharedPrefsHelper.putParcelable(wifiTetheringStateMachine.getOuter().context, "user_ap_configuration", wifiTetheringStateMachine.userSoftApConfiguration);
        }

        public static String wifiApStateToString(final WifiTetheringStateMachine wifiTetheringStateMachine, int n) {
            String name;
            // For example, 13 gives "WIFI_AP_STATE_ENABLED". Values outside 10 to 14, such as the
            // 0 set by IdleState, are formatted by MiscUtils.appendInt.
            switch (n) {
                case 10:
                    name = "WIFI_AP_STATE_DISABLING";
                    break;
                case 11:
                    name = "WIFI_AP_STATE_DISABLED";
                    break;
                case 12:
                    name = "WIFI_AP_STATE_ENABLING";
                    break;
                case 13:
                    name = "WIFI_AP_STATE_ENABLED";
                    break;
                case 14:
                    name = "WIFI_AP_STATE_FAILED";
                    break;
                default:
                    name = MiscUtils.appendInt(n, "");
                    break;
            }
            return name;
        }

        @Override
        public final String getWhatToString(int i) {
            // Same lookup as in TetheringStateMachine, over the seventeen wifi message names.
            if (i >= 0) {
                final String[] messageNames = this.messageNames;
                if (i < messageNames.length) {
                    return messageNames[i];
                }
            }
            return MiscUtils.appendInt(i, "");
        }

        // Polls the interface address up to 20 times, 50 ms apart.
        public final String getHostIpForInterface(final String s) {
            String s2 = null;
            int i = 0;
            String s3;
            // Returns the first non-empty address. If all 20 tries, about one second in total,
            // come back empty, it returns the last empty result instead, which updateApHostIp
            // treats as no address.
            do {
                s3 = s2;
                if (i >= 20) {
                    break;
                }
                s3 = NetUtils.getIpv4AddressByInterface(s);
                if (!TextUtils.isEmpty(s3)) {
                    break;
                }
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {}
                s2 = s3;
                ++i;
            } while (true);
            return s3;
        }

        private TetheringManager getOuter() {
            return TetheringManager.this;
        }

        public final TetheringManager getOuterManager() {
            return TetheringManager.this;
        }

        public final void unregisterSoftApCallback() {
            // callbackRegistered is cleared even if the flag is off or the call fails, matching
            // registerSoftApCallback.
            if (this.callbackRegistered) {
                final MotoDesktopCoreManager coreManager = this.coreManager;
                if (FeatureFlags.FEATURE_SOFT_AP_CONFIGURATION) {
                    try {
                        final IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            motoDesktopManager.unregisterSoftApCallback();
                        }
                        else {
                            MotoDesktopLog.error("MotoDesktopCoreManager", "unregisterSoftApCallback MotoDesktopManager is null");
                        }
                    }
                    catch (Exception ex) {
                        final StringBuilder h = LogFormatter.builder("unregisterSoftApCallback error: ");
                        LogFormatter.logException(ex, h, "MotoDesktopCoreManager");
                    }
                }
                this.callbackRegistered = false;
            }
        }

        /**
         * Initial state of each run. Only MSG_START_HOTSPOT is taken: its obj becomes the settings
         * and the machine enters InitialState. Every other code, a core disconnect included, is
         * left unhandled.
         */
        public final class ConfigState extends WifiTetheringBaseState {

            public ConfigState() {
            }

            @Override
            public final boolean processMessage(final Message message) {
                logMessage(message);
                if (message.what != 0) {
                    return false;
                }
                final WifiTetheringStateMachine wifiTetheringStateMachine = WifiTetheringStateMachine.this;
                wifiTetheringStateMachine.softApConfiguration = (SoftApConfiguration) message.obj;
                wifiTetheringStateMachine.transitionTo(wifiTetheringStateMachine.initialState);
                return true;
            }
        }

        public final void updateApHostIp() {
            // Works only while WifiManager reports the AP enabled. Otherwise apInterface and
            // hostIp keep their old values, which after TetheredState.exit are null, so the caller
            // then stops the AP.
            if (this.wifiManager.isWifiApEnabled()) {
                final ArrayList<String> list = new ArrayList<String>();
                list.add("wlan[0-9]+");
                list.add("softap\\d");
                list.add("ap\\d");
                list.add("ap_br_ap\\d");
                list.add("ap_br_wlan\\d");
                final HashSet<String> set = new HashSet<String>();
                try {
                    final Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        final NetworkInterface networkInterface = networkInterfaces.nextElement();
                        final String displayName = networkInterface.getDisplayName();
                        final Iterator<String> iterator = list.iterator();
                        boolean b = false;
                        while (iterator.hasNext()) {
                            // Pattern.matches must match the whole name. "wlan0" matches
                            // "wlan[0-9]+", but "softap12" does not match "softap\\d", which
                            // allows one digit only.
                            if (Pattern.matches(iterator.next(), displayName)) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            set.add(networkInterface.getDisplayName());
                        }
                    }
                }
                catch (Exception ex) {
                    MotoDesktopLog.warn("NetUtils", ex.toString());
                }
                this.logInfo("wlan ap interfaces: " + Arrays.toString(set.toArray()));
                // Example: before the start the interfaces were {wlan0} and now {wlan0, wlan1}
                // match, so the only candidate is wlan1. If nothing new appeared, the older
                // interfaces are searched instead.
                set.removeAll(this.nonApInterfaces);
                HashSet<String> candidates;
                if (set.size() == 0) {
                    candidates = this.nonApInterfaces;
                }
                else {
                    candidates = set;
                }
                // Reset to "" so that a failed search cannot leave values from an earlier run. The
                // first candidate with an IPv4 address wins, in HashSet order.
                this.apInterface = "";
                this.hostIp = "";
                for (final String s : candidates) {
                    final String hostIpForInterface = this.getHostIpForInterface(s);
                    if (!TextUtils.isEmpty(hostIpForInterface)) {
                        final WifiTetheringStateMachine wifiTetheringStateMachine = this;
                        wifiTetheringStateMachine.apInterface = s;
                        wifiTetheringStateMachine.hostIp = hostIpForInterface;
                        final WifiTetheringStateMachine wifiTetheringStateMachine2 = this;
                        final StringBuilder h = LogFormatter.builder("updateApHostIp got ");
                        h.append(this.apInterface);
                        h.append(" : ");
                        h.append(this.hostIp);
                        wifiTetheringStateMachine2.logDebug(h.toString());
                        break;
                    }
                }
                if (TextUtils.isEmpty(this.apInterface)) {
                    final WifiTetheringStateMachine wifiTetheringStateMachine3 = this;
                    // Falls back to "wlan1" when no candidate has an address. hostIp may still be
                    // empty after polling, which the callers treat as failure.
                    wifiTetheringStateMachine3.apInterface = "wlan1";
                    wifiTetheringStateMachine3.hostIp = this.getHostIpForInterface("wlan1");
                    final WifiTetheringStateMachine wifiTetheringStateMachine4 = this;
                    final StringBuilder h2 = LogFormatter.builder("no ap interface found, use ");
                    h2.append(this.apInterface);
                    h2.append(" : ");
                    h2.append(this.hostIp);
                    wifiTetheringStateMachine4.logWarning(h2.toString());
                }
            }
            else {
                this.logError("failed to updateApHostIp due to wifi ap not enabled");
            }
        }
    }

    public TetheringManager(final Context context) {
        // Only the application context is kept. Both machines share this thread's looper, so all
        // their messages are handled in order on one thread.
        this.context = context.getApplicationContext();
        final HandlerThread handlerThread = new HandlerThread("TetheringManager");
        handlerThread.start();
        this.rdpNetworkManager = RdpNetworkManager.getInstance(context);
        this.tetheringSm = new TetheringStateMachine(handlerThread.getLooper());
        this.wifiTetheringSm = new WifiTetheringStateMachine(handlerThread.getLooper());
        final WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        // The capability flags are set after both machines have started. Nothing reads them before
        // a request arrives, and requests go through the instance returned by getInstance.
        TetheringManager.staApConcurrencySupported = wifiManager.isStaApConcurrencySupported();
        TetheringManager.p2pSupported = wifiManager.isP2pSupported();
        TetheringManager.portableHotspotSupported = wifiManager.isPortableHotspotSupported();
    }

    /**
     * Invokes onTetherStopped with the given type while holding lock, or does nothing when no
     * listener is set.
     */
    public static void notifyTetherStopped(final TetheringManager tetheringManager, final int n) {
        synchronized (tetheringManager.lock) {
            final TetheringListener tetheringListener = tetheringManager.listener;
            if (tetheringListener != null) {
                tetheringListener.onTetherStopped(n);
            }
        }
    }

    /**
     * Double-checked creation: the first caller's context builds the instance, and contexts passed
     * later are ignored.
     */
    public static TetheringManager getInstance(final Context context) {
        if (TetheringManager.instance == null) {
            synchronized (TetheringManager.class) {
                if (TetheringManager.instance == null) {
                    TetheringManager.instance = new TetheringManager(context);
                }
            }
        }
        return TetheringManager.instance;
    }

    public final void startHotspotTethering(final String s, final String s2, final int n) {
        if (!TetheringManager.portableHotspotSupported) {
            MotoDesktopLog.warn("TetheringManager", "hotspot not supported!");
        }
        boolean b = false;
        Label_0265: {
            // Parameters are ssid, passphrase and security type. The ssid must be non-empty and
            // the type between 0 and 3. A passphrase is needed unless the type is 0, so ("net",
            // "", 1) is rejected and ("net", "", 0) is accepted.
            if (!TextUtils.isEmpty(s) && (n == 0 || n == 1 || n == 2 || n == 3)) {
                if (n == 0 || !TextUtils.isEmpty(s2)) {
                    b = true;
                    break Label_0265;
                }
            }
            b = false;
        }
        if (!b) {
            final StringBuilder h = LogFormatter.builder("invalid parameter to start hotspot tethering, ssid: ");
            h.append(s);
            h.append(" passphrase: ");
            // Only whether the passphrase is empty is logged, never its text.
            h.append(TextUtils.isEmpty(s2) ? "<empty>" : "<non-empty>");
            h.append(" securityType: ");
            h.append(n);
            MotoDesktopLog.error("TetheringManager", h.toString());
            return;
        }
        // Type 0 is given a null passphrase. The AP allows at most one client and has a 90 s
        // shutdown timeout.
        final SoftApConfiguration.Builder setMaxNumberOfClients = new SoftApConfiguration.Builder().setSsid(s).setPassphrase(n == 0 ? null : s2, n).setMaxNumberOfClients(1);
        setMaxNumberOfClients.setShutdownTimeoutMillis(90000L);
        final SoftApConfiguration build = setMaxNumberOfClients.build();
        final TetheringStateMachine tetheringSm = this.tetheringSm;
        // Under lock, an active USB network refuses the request with a warning. An active hotspot
        // network makes the call return quietly, since that hotspot is already up.
        synchronized (tetheringSm.getOuterManager().lock) {
            final TetheringNetwork tetheringNetwork = tetheringSm.tetheringNetwork;
            if (tetheringNetwork != null && tetheringNetwork.type == 1) {
                tetheringSm.logWarning("failed to startHotSpotTethering due to already tethered: " + tetheringSm.tetheringNetwork);
                return;
            }
            final TetheringNetwork tetheringNetwork2 = tetheringSm.tetheringNetwork;
            if (tetheringNetwork2 != null && tetheringNetwork2.type == 2) {
                return;
            }
        }
        // A non-zero tetheringType means a start is still pending. For example, a second call
        // while the first hotspot start is in Starting sees 2 and is refused.
        if (tetheringSm.tetheringType == 0) {
            tetheringSm.logDebug("startHotSpotTethering");
            tetheringSm.sendMessage(1, build);
            return;
        }
        final StringBuilder h2 = LogFormatter.builder("failed to startHotSpotTethering due to pending tethering: ");
        h2.append(tetheringSm.tetheringType);
        tetheringSm.logWarning(h2.toString());
    }

    public final void stopTethering() {
        // Posts MSG_STOP_TETHERING. Starting and Active tear down and release, Release only
        // notifies, and Initial leaves it unhandled, so no onTetherStopped fires.
        tetheringSm.sendMessage(2);
    }
}
