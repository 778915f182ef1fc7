/*
 * Forwards a compound button's checked change, with the button and its new state, to a display
 * settings fragment. Kind 0 goes to handleForceRotateChanged and any other kind goes to
 * handleCompatibilityModeChanged, so each listener is tied to one handler when it is built.
 */
package com.motorola.mobiledesktop;

import android.widget.CompoundButton;

import com.motorola.readyfor.dashboard.DisplayDeviceSettingsFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final DisplayDeviceSettingsFragment fragment;

    public CheckedChangeListener(DisplayDeviceSettingsFragment displayDeviceSettingsFragment, int i) {
        this.kind = i;
        this.fragment = displayDeviceSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                this.fragment.handleForceRotateChanged(compoundButton, z);
                return;
            default:
                this.fragment.handleCompatibilityModeChanged(compoundButton, z);
                return;
        }
    }
}
