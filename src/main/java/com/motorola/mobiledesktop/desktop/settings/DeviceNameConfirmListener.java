package com.motorola.mobiledesktop.desktop.settings;

import android.content.DialogInterface;

/**
 * The device-name dialog's OK button: the typed name is saved as IME "Done" saves it
 * (SettingsActivity.saveDeviceName); the dialog closes by itself.
 */
public final class DeviceNameConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public DeviceNameConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.deviceNameEdit != null) {
            this.activity.saveDeviceName(this.activity.deviceNameEdit.getText().toString());
        }
    }
}
