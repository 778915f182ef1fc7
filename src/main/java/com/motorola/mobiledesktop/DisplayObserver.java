/*
 * Forwards lifecycle Observer changes to a DisplayDeviceSettingsFragment, with kind choosing the
 * handler: kind 0 passes on an in-use display update, and any other kind passes on a display to be
 * forgotten.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.dashboard.DisplayDeviceSettingsFragment;

public final class DisplayObserver implements Observer {
    public final int kind;
    public final DisplayDeviceSettingsFragment fragment;

    public DisplayObserver(DisplayDeviceSettingsFragment displayDeviceSettingsFragment, int i) {
        this.kind = i;
        this.fragment = displayDeviceSettingsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        DisplayDeviceSettingsFragment displayDeviceSettingsFragment = this.fragment;
        // The value is cast to the chosen handler's parameter type, so a payload of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 0:
                displayDeviceSettingsFragment.handleInUseDisplayChanged((InUseDisplay) obj);
                return;
            default:
                displayDeviceSettingsFragment.handleForgetDisplay((MotoWifiDisplay) obj);
                return;
        }
    }
}
