/*
 * Tracks which kind of external desktop connection is active and tells registered
 * ConnectStateListener objects when it changes. The HDMI, Miracast and Chrome notify methods each
 * record the connection type, mode and client under the listeners lock and then call every
 * listener with the new type. onConnectFailed does the same for the RDP case. checkIfDisplayAdded
 * scans the system displays, stores the matching display's id, type and mode in the owned
 * DesktopDisplayManager, and then calls the matching notify method. getInstance shares one lazily
 * built instance created from the application context.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.Display;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConnectStateManager {
    /**
     * Set once by getInstance and returned on every later call.
     */
    public static ConnectStateManager instance;
    /**
     * Doubles as the lock for connectType, clientName and currentMode updates, so a state change
     * and its listener calls happen as one step.
     */
    public final ArrayList listeners = new ArrayList();
    public final MotoDesktopCoreManager wifiDisplayHelper;
    public final DesktopDisplayManager displayManager;
    /**
     * Values used here are 0 for none, 1 for RDP, 2 for HDMI, 3 for Miracast and 4 for Chrome,
     * each written only by its own notify or failure method.
     */
    public int connectType = 0;
    public String clientName;
    public String clientInfo;
    /**
     * Written by every notify method but only logged by the two display-mode getters, which read
     * the mode from displayManager instead.
     */
    public int currentMode;
    /** Whether the phone was locked while an RDP client (connectType 1) is connected. */
    public boolean screenLocked;

    /**
     * The display manager gets this object as its owner, so checkIfDisplayAdded can call back into
     * the notify methods. A state listener is also registered with the shared core manager.
     */
    public ConnectStateManager(Context context) {
        this.displayManager = new DesktopDisplayManager(this, context);
        MotoDesktopCoreManager motoWifiDisplayManager = MotoDesktopCoreManager.getInstance(context.getApplicationContext());
        this.wifiDisplayHelper = motoWifiDisplayManager;
        motoWifiDisplayManager.addStateListener(new ServiceCallbackDispatcher(this, 3));
    }

    /**
     * Double-checked under the class lock so concurrent first calls build only one instance. The
     * application context is stored so that no Activity is held by the singleton.
     */
    public static ConnectStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectStateManager.class) {
                if (instance == null) {
                    instance = new ConnectStateManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void addConnectStateListener(ConnectStateListener connectStateListener) {
        MotoDesktopLog.debug("ConnectStateManager", "addConnectStateListener:" + connectStateListener);
        // Null and already-registered listeners are ignored, so a listener is called at most once
        // per change.
        if (connectStateListener == null || this.listeners.contains(connectStateListener)) {
            MotoDesktopLog.debug("ConnectStateManager", "addConnectStateListener - null or already added");
            return;
        }
        synchronized (this.listeners) {
            this.listeners.add(connectStateListener);
        }
    }

    /**
     * Logs currentMode but returns the mode held by displayManager, which checkIfDisplayAdded sets
     * before notifying.
     */
    public final int getHdmiOrMiracastUiDisplayMode2() {
        StringBuilder stringBuilder = new StringBuilder("getHdmiOrMiracastUiDisplayMode() mCurrentMode:");
        LogUtil.appendAndLog(stringBuilder, this.currentMode, "ConnectStateManager");
        return this.displayManager.displayMode;
    }

    public final boolean isHdmiOrMiracastDesktopMode2() {
        StringBuilder stringBuilder = new StringBuilder("isHdmiOrMiracastDesktopMode() mCurrentMode:");
        LogUtil.appendAndLog(stringBuilder, this.currentMode, "ConnectStateManager");
        // Only display mode 1 counts as desktop mode; for example, a mode of 0 recorded for a
        // Chrome display returns false.
        return this.displayManager.displayMode == 1;
    }

    public final void notifyChromeConnected(int mode, String clientName, boolean connected) {
        StringBuilder stringBuilder = new StringBuilder("notifyChromeConnected connected:");
        stringBuilder.append(connected);
        stringBuilder.append(", client:");
        stringBuilder.append(clientName);
        stringBuilder.append(", mConnectType:");
        LogUtil.appendAndLog(stringBuilder, this.connectType, "ConnectStateManager");
        // A disconnect is dropped unless Chrome is the current type. For example, with Miracast
        // (3) active, notifyChromeConnected(m, x, false) returns early and the type stays 3.
        if (!connected && this.connectType != 4) {
            return;
        }
        synchronized (this.listeners) {
            // A connect sets type 4 and a matching disconnect resets it to 0. Client name and mode
            // are overwritten in both cases.
            this.connectType = connected ? 4 : 0;
            this.clientName = clientName;
            this.currentMode = mode;
            MotoDesktopLog.debug("ConnectStateManager", "notifyChromeConnected mConnectType:" + this.connectType + ", mClientName:" + this.clientName + ", mCurrentMode:" + this.currentMode);
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((ConnectStateListener) iterator.next()).onConnectStateChanged(this.connectType, this.clientName, null);
            }
        }
    }

    public final void notifyHdmiConnected(int mode, boolean connected) {
        LogUtil.appendAndLog(StringBuilders.build("notifyHdmiConnected connected:", ", mConnectType:", connected), this.connectType, "ConnectStateManager");
        // Same rule as the Chrome case: a disconnect is only honoured while HDMI (2) is the
        // current type.
        if (!connected && this.connectType != 2) {
            return;
        }
        synchronized (this.listeners) {
            this.connectType = connected ? 2 : 0;
            this.currentMode = mode;
            Iterator iterator = this.listeners.iterator();
            // HDMI reports no client name. clientName is left as it was, and listeners get null.
            while (iterator.hasNext()) {
                ((ConnectStateListener) iterator.next()).onConnectStateChanged(this.connectType, null, null);
            }
        }
    }

    public final void notifyMiracastConnected(int mode, String clientName, boolean connected) {
        StringBuilder stringBuilder = new StringBuilder("notifyMiracastConnected connected:");
        stringBuilder.append(connected);
        stringBuilder.append(", client:");
        stringBuilder.append(clientName);
        stringBuilder.append(", mConnectType:");
        LogUtil.appendAndLog(stringBuilder, this.connectType, "ConnectStateManager");
        // A Miracast disconnect only takes effect while type 3 is current, so it cannot clear an
        // HDMI or Chrome connection.
        if (!connected && this.connectType != 3) {
            return;
        }
        synchronized (this.listeners) {
            this.connectType = connected ? 3 : 0;
            this.clientName = clientName;
            this.currentMode = mode;
            MotoDesktopLog.debug("ConnectStateManager", "onMiracastConnected mConnectType:" + this.connectType + ", mClientName:" + this.clientName + ", mCurrentMode:" + this.currentMode);
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((ConnectStateListener) iterator.next()).onConnectStateChanged(this.connectType, this.clientName, null);
            }
        }
    }

    /**
     * Checks every display in turn, so several matches each produce a notify call, and the last
     * match decides connectType.
     */
    public final void checkIfDisplayAdded() {
        DesktopDisplayManager desktopDisplayManager = this.displayManager;
        MotoDesktopLog.debug("DesktopDisplayManager", "checkIfDisplayAdded");
        Display[] displays = desktopDisplayManager.displayManager.getDisplays();
        int length = displays.length;
        int index = 0;
        while (index < length) {
            Display display = displays[index];
            int displayType = DisplayUtils4.getDisplayType(display);
            String ownerPackageName = DisplayUtils4.getOwnerPackageName(display);
            StringBuilder builder = MiscUtils.buildMixed("checkIfDisplayAdded, displayType=", displayType, ", ownerPkg=", ownerPackageName, ", display=");
            builder.append(display);
            MotoDesktopLog.debug("DesktopDisplayManager", builder.toString());
            if (displayType == 2) {
                boolean cliSupported = CliManagerHelper.isLidSupported();
                int cliDisplay = CliManagerHelper.getCliDisplay();
                MotoDesktopLog.debug("DesktopDisplayManager", "checkIfDisplayAdded isCLISupported:" + cliSupported + ", cliDisplayId:" + cliDisplay);
                // A type-2 display is skipped only when CliManagerHelper reports lid support and
                // that display is the one CliManagerHelper returns. Otherwise it is reported as
                // HDMI.
                if (!cliSupported || cliDisplay != display.getDisplayId()) {
                    desktopDisplayManager.displayType = displayType;
                    desktopDisplayManager.displayId = display.getDisplayId();
                    desktopDisplayManager.switchingDisplayMode = false;
                    ConnectStateManager owner = desktopDisplayManager.owner;
                    // The mode is stored before notifying, because listeners that call
                    // getHdmiOrMiracastUiDisplayMode2 read it from displayManager.
                    desktopDisplayManager.displayMode = desktopDisplayManager.getDisplayMode(display);
                    owner.notifyHdmiConnected(desktopDisplayManager.displayMode, true);
                }
            } else {
                if (displayType == 3) {
                    desktopDisplayManager.displayType = displayType;
                    desktopDisplayManager.displayId = display.getDisplayId();
                    desktopDisplayManager.switchingDisplayMode = false;
                    ConnectStateManager owner2 = desktopDisplayManager.owner;
                    desktopDisplayManager.displayMode = desktopDisplayManager.getDisplayMode(display);
                    owner2.notifyMiracastConnected(desktopDisplayManager.displayMode, display.getName(), true);
                } else if (displayType == 5) {
                    ConnectStateManager owner3 = desktopDisplayManager.owner;
                    // Falls back to the display still connecting when none is connected yet.
                    MotoWifiDisplay motoWifiDisplay = owner3.wifiDisplayHelper.getConnectedWifiDisplay();
                    if (motoWifiDisplay == null) {
                        motoWifiDisplay = owner3.wifiDisplayHelper.getConnectingWifiDisplay();
                    }
                    MotoDesktopLog.debug("DesktopDisplayManager", "checkIfDisplayAdded motoWifiDisplay:" + motoWifiDisplay);
                    // The display must belong to a Chromecast wifi display and either carry the
                    // same device name, or be owned by com.google.android.gms and be named "Cast
                    // Receiver".
                    if (motoWifiDisplay != null && motoWifiDisplay.mIsChromecast && (motoWifiDisplay.mDeviceName.equals(display.getName()) || ("com.google.android.gms".equals(ownerPackageName) && "Cast Receiver".equals(display.getName())))) {
                        desktopDisplayManager.displayId = display.getDisplayId();
                        // Type 100 and mode 0 are fixed for Chrome displays, and mode 0 is also
                        // what notifyChromeConnected receives.
                        desktopDisplayManager.displayType = 100;
                        desktopDisplayManager.displayMode = 0;
                        owner3.notifyChromeConnected(0, display.getName(), true);
                    }
                }
            }
            index++;
        }
    }

    public final void removeConnectStateListener(ConnectStateListener connectStateListener) {
        MotoDesktopLog.debug("ConnectStateManager", "removeConnectStateListener:" + connectStateListener);
        // Null is ignored. Removing a listener that was never added leaves the list unchanged.
        if (connectStateListener == null) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.remove(connectStateListener);
        }
    }

    /**
     * An RDP client's connection failed or dropped: a connected RDP session (type 1) ends, and
     * the listeners are told the type is 0 again.
     */
    public final void onConnectFailed() {
        MotoDesktopLog.debug("ConnectStateManager", "onConnectFailed mConnectType:" + this.connectType);
        synchronized (this.listeners) {
            // The type test is made under the lock, so a concurrent notify cannot switch the type
            // between the check and the reset.
            if (this.connectType != 1) {
                return;
            }
            this.connectType = 0;
            // Unlike the other notifications, this passes clientInfo as well as the last client
            // name.
            for (Object listener : this.listeners) {
                ((ConnectStateListener) listener).onConnectStateChanged(0, this.clientName, this.clientInfo);
            }
        }
    }
}
