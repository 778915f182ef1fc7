/*
 * Watches displays through DisplayManager and tells ConnectStateManager when an external display
 * it tracks is added. onDisplayAdded sorts a new display by its DisplayUtils4 type. Types 2 and 3
 * are stored with their desktop mode and reported through notifyHdmiConnected and
 * notifyMiracastConnected. Type 5 is reported through notifyChromeConnected only when it matches
 * the Wi-Fi display the owner is connected or connecting to. The stored displayId, displayType and
 * displayMode are shared with the delayed removal task, and switchingDisplayMode marks a removal
 * that is waiting out its two-second delay.
 */
package com.motorola.mobiledesktop;

import androidx.core.os.BuildCompat;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.syteza.continuity.board.util.BoardUtils;

import motorola.core_services.misc.MotoDesktopManager;

public final class DesktopDisplayManager implements DisplayManager.DisplayListener {
    public final Context context;
    /**
     * Stays -1 until a tracked display is added; while it is -1, or when another id is removed,
     * onDisplayRemoved does nothing.
     */
    public int displayId;
    /**
     * Set from getDisplayMode: 1 desktop, 2 mobile UI, 3 app stream, 0 when none of these match; a
     * matched type 5 display stores 0.
     */
    public int displayMode;
    public final DisplayManager displayManager;
    public final Handler handler;
    public final ConnectStateManager owner;
    public int displayType = -1;
    public boolean switchingDisplayMode = false;

    public DesktopDisplayManager(ConnectStateManager connectStateManager, Context context) {
        this.owner = connectStateManager;
        this.displayId = -1;
        this.displayType = -1;
        this.switchingDisplayMode = false;
        this.displayMode = 1;
        this.context = context;
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        this.displayManager = displayManager;
        displayManager.registerDisplayListener(this, null);
        // This is a main-looper handler for the delayed removal; a newly tracked display of type 2
        // or 3 clears all its callbacks, which cancels a pending removal.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final int getDisplayMode(Display display) {
        int i = 0;
        try {
            if (MotoDesktopManager.isDesktopMode(display)) {
                i = 1;
            } else if (MotoDesktopManager.isMobileUiMode(display)) {
                i = 2;
            } else if (MotoDesktopManager.isAppStreamMode(display)) {
                i = 3;
            }
            MotoDesktopLog.debug("DesktopDisplayManager", "getDisplayMode ret:" + i);
            return i;
        } catch (Error e) {
            // Fall back to the stored setting when the desktop mode API is unavailable
            int i2 = 0;
            // The stored value is used only when BoardUtils.isMotoDevice holds, and it defaults to
            // 1 if unset; on other devices the result is 0, the same as when no mode is found.
            if (BoardUtils.isMotoDevice()) {
                i2 = MotorolaSettingsCompat.getGlobalInt(this.context.getContentResolver(), "extra_display_mode", 1);
            }
            MotoDesktopLog.debug("DesktopDisplayManager", "getDisplayMode ret:" + i2 + ", error:" + e);
            return i2;
        }
    }

    @Override
    public final void onDisplayAdded(int i) {
        LogUtil.logValue(i, "onDisplayAdded displayId = ", "DesktopDisplayManager");
        Display display = this.displayManager.getDisplay(i);
        if (display != null) {
            MotoDesktopLog.debug("DesktopDisplayManager", "onDisplayAdded display:" + display + ", getDeviceProductInfo:" + (BuildCompat.isAtLeastS() ? display.getDeviceProductInfo() : null));
            int displayType = DisplayUtils4.getDisplayType(display);
            String ownerPackageName = DisplayUtils4.getOwnerPackageName(display);
            StringBuilder builder = MiscUtils.buildIntString(displayType, "onDisplayAdded displayType :", ", mDisplayType");
            LogUtil.appendValues(this.displayType, ", ownerPkg:", ownerPackageName, ", mIsSwitchingDisplayMode", builder);
            MotoDesktopLog.info("DesktopDisplayManager", builder.append(this.switchingDisplayMode).toString());
            // The display becomes the tracked one and any pending delayed removal is cancelled, so
            // a removal followed by a re-add within two seconds never reaches DispatchRunnable2.
            if (displayType == 2) {
                this.displayType = displayType;
                this.displayId = i;
                this.displayMode = getDisplayMode(display);
                this.owner.notifyHdmiConnected(this.displayMode, true);
                this.switchingDisplayMode = false;
                this.handler.removeCallbacksAndMessages(null);
            } else if (displayType != 3) {
                // The connected Wi-Fi display is taken first and the connecting one second. It
                // must carry mIsChromecast and either share this display's name, or the display
                // must be owned by com.google.android.gms and named Cast Receiver. It is then
                // stored with type 100 and mode 0.
                if (displayType == 5) {
                    MotoWifiDisplay motoWifiDisplay = this.owner.wifiDisplayHelper.getConnectedWifiDisplay();
                    if (motoWifiDisplay == null) {
                        motoWifiDisplay = this.owner.wifiDisplayHelper.getConnectingWifiDisplay();
                    }
                    MotoDesktopLog.debug("DesktopDisplayManager", "onDisplayAdded motoWifiDisplay:" + motoWifiDisplay);
                    if (motoWifiDisplay != null && motoWifiDisplay.mIsChromecast && (motoWifiDisplay.mDeviceName.equals(display.getName()) || ("com.google.android.gms".equals(ownerPackageName) && "Cast Receiver".equals(display.getName())))) {
                        this.displayId = i;
                        this.displayType = 100;
                        this.displayMode = 0;
                        this.owner.notifyChromeConnected(0, display.getName(), true);
                    }
                }
            } else {
                // Type 3 is handled like type 2 but is reported with the display's name.
                this.displayType = displayType;
                this.displayId = i;
                this.displayMode = getDisplayMode(display);
                this.owner.notifyMiracastConnected(this.displayMode, display.getName(), true);
                this.switchingDisplayMode = false;
                this.handler.removeCallbacksAndMessages(null);
            }
            // This reads the stored type, not the new one, so it holds whenever a display of type
            // 2, 3 or 100 is tracked, even if the display just added is of another type.
            int i2 = this.displayType;
            if (i2 == 2 || i2 == 3 || i2 == 100) {
                ReadyForCapabilityManager.getInstance(this.context).setCapability(1, false);
            }
        }
    }

    @Override
    public final void onDisplayChanged(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
        MotoDesktopLog.info("DesktopDisplayManager", MiscUtils.buildIntString(i, "onDisplayRemoved displayId = ", ", mDisplayId:").append(this.displayId).append(", mDisplayType:").append(this.displayType).toString());
        // Only the tracked display counts. Its removal is posted two seconds later with
        // switchingDisplayMode set, and a tracked display added in the meantime cancels it.
        int i2 = this.displayId;
        if (i2 == -1 || i != i2) {
            return;
        }
        this.switchingDisplayMode = true;
        this.handler.postDelayed(new DispatchRunnable2(this, i, 0), 2000L);
    }
}
