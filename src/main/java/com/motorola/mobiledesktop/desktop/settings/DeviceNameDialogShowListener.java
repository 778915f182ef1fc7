package com.motorola.mobiledesktop.desktop.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * The device-name dialog, once shown: its text field takes the focus and the soft keyboard opens,
 * so the name can be typed at once (IME "Done" saves it through SettingsActivity.onEditorAction).
 */
public final class DeviceNameDialogShowListener implements DialogInterface.OnShowListener {
    public final SettingsActivity activity;

    public DeviceNameDialogShowListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.deviceNameEdit.requestFocus();
        settingsActivity.deviceNameDialog.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
