/*
 * Input-device listener that forwards device add and remove events to one of two owners, chosen by
 * mode. Mode 0 tracks external mice in a ConnectSettingsProvider. Any other mode enables a
 * TrackpadActivity's trackpad while an external keyboard is attached.
 */
package com.motorola.mobiledesktop;

import android.hardware.input.InputManager;

import com.motorola.controller.trackpad.TrackpadActivity;

public final class InputDeviceChangeListener implements InputManager.InputDeviceListener {
    public final int mode;
    public final Object target;

    public InputDeviceChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void onDeviceAdded(int deviceId) {
    }

    private final void onDeviceRemoved(int deviceId) {
    }

    @Override // android.hardware.input.InputManager.InputDeviceListener
    public final void onInputDeviceAdded(int deviceId) {
        switch (this.mode) {
            case 0:
                ConnectSettingsProvider r4InputManager = (ConnectSettingsProvider) this.target;
                // Only devices the provider identifies as external mice are recorded; other
                // devices are ignored.
                if (r4InputManager.isExternalMouse(deviceId)) {
                    r4InputManager.addNotScMouse(deviceId);
                    return;
                }
                return;
            default:
                TrackpadActivity trackpadActivity = (TrackpadActivity) this.target;
                // The device must still exist, be an external keyboard, and the activity must have
                // a controller. Otherwise nothing changes.
                if (trackpadActivity.inputManager.getInputDevice(deviceId) == null || !trackpadActivity.isExternalKeyboard(deviceId) || trackpadActivity.trackpadController == null) {
                    return;
                }
                // The id is remembered so that only this keyboard's removal disables the trackpad.
                // A second keyboard replaces the stored id.
                trackpadActivity.keyboardDeviceId = deviceId;
                trackpadActivity.trackpadController.setTrackpadEnabled(true);
                return;
        }
    }

    @Override // android.hardware.input.InputManager.InputDeviceListener
    public final void onInputDeviceChanged(int deviceId) {
        // Device changes are ignored in both modes.
        switch (this.mode) {
        }
    }

    @Override // android.hardware.input.InputManager.InputDeviceListener
    public final void onInputDeviceRemoved(int deviceId) {
        switch (this.mode) {
            case 0:
                ConnectSettingsProvider r4InputManager = (ConnectSettingsProvider) this.target;
                // The set is locked because add and remove can happen on different threads.
                synchronized (r4InputManager.notScMouseIds) {
                    // The log fires only when a tracked id is removed and it was the last one, not
                    // for untracked devices.
                    if (r4InputManager.notScMouseIds.remove(deviceId) && r4InputManager.notScMouseIds.isEmpty()) {
                        MotoDesktopLog.debug("R4InputManager", "all Not-SC mouses removed");
                    }
                }
                return;
            default:
                TrackpadActivity trackpadActivity = (TrackpadActivity) this.target;
                // Removing any device other than the recorded keyboard leaves the trackpad as it
                // is.
                if (trackpadActivity.keyboardDeviceId != deviceId || trackpadActivity.trackpadController == null) {
                    return;
                }
                LogUtil.logValue(deviceId, "onInputDeviceRemoved keyboard deviceId = ", "TrackpadActivity");
                trackpadActivity.trackpadController.setTrackpadEnabled(false);
                return;
        }
    }
}
