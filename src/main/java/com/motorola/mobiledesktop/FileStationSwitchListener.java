/*
 * Handles three file station settings switches and stores each choice in shared preferences
 * through the settings helper. The type given at construction picks the setting: 0 is auto sync, 1
 * is drag to show, and any other value is the auto-hide bar. Each branch logs the change and drops
 * it unless the button is pressed. Every branch that passes that check ends by calling
 * CodecCapabilityManager.loadCodecSupport with the helper's context.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.CompoundButton;

public final class FileStationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0, 1 or any other value, as listed above.
     */
    public final int switchType;
    public final FileStationSettingsHelper helper;

    public FileStationSwitchListener(FileStationSettingsHelper fileStationSettingsHelper, int i) {
        this.switchType = i;
        this.helper = fileStationSettingsHelper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FileStationSettingsHelper fileStationSettingsHelper = this.helper;
        int i = this.switchType;
        switch (i) {
            case 0:
                MotoDesktopLog.debug("FileStationView", "FileStationSyncSwitch onCheckedChanged isCheck=" + z);
                // isPressed() tells a user tap apart from a setChecked call made in code, which
                // also fires this listener. In the setChecked case the method returns without
                // storing anything.
                if (!compoundButton.isPressed()) {
                    MotoDesktopLog.debug("FileStationView", "FileStationSyncSwitch onCheckedChanged return");
                    return;
                }
                Boolean valueOf = Boolean.valueOf(z);
                SharedPrefsHelper sharedPrefsHelper = fileStationSettingsHelper.preferences;
                sharedPrefsHelper.putBoolean("auto_sync_file", valueOf);
                // The sync prompt may show only while auto sync is off. Turning sync on stores
                // false here, and turning it off stores true.
                sharedPrefsHelper.putBoolean("can_show_sync_prompt", !z);
                CodecCapabilityManager.loadCodecSupport(fileStationSettingsHelper.context);
                return;
            case 1:
                MotoDesktopLog.debug("FileStationView", "DragToShowFileStationSwitch onCheckedChanged isCheck=" + z);
                if (!compoundButton.isPressed()) {
                    MotoDesktopLog.debug("FileStationView", "DragToShowFileStationSwitch onCheckedChanged return");
                    return;
                }
                fileStationSettingsHelper.preferences.putBoolean("drag_to_show_file_station", Boolean.valueOf(z));
                CodecCapabilityManager.loadCodecSupport(fileStationSettingsHelper.context);
                return;
            default:
                MotoDesktopLog.debug("FileStationView", "AutoHideFileStationBarSwitch onCheckedChanged isCheck=" + z);
                if (!compoundButton.isPressed()) {
                    MotoDesktopLog.debug("FileStationView", "AutoHideFileStationBarSwitch onCheckedChanged return");
                    return;
                }
                Context context = fileStationSettingsHelper.context;
                String str = Utils.defaultStringValue;
                // The flag is read directly from the "mobile_desktop" preferences file and
                // defaults to false if it was never written.
                boolean z2 = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("show_file_station_dialog", false);
                // Turning the bar off asks for confirmation until the dialog has been shown once.
                if (!z && !z2) {
                    // In this branch the bar setting is not written. DialogButtonListener type 4
                    // receives the helper to act on the user's answer.
                    DialogHelper.showDialog(context, new DialogButtonListener(fileStationSettingsHelper, 4));
                } else {
                    // Turning the bar on is always stored, and so is turning it off once the
                    // dialog flag is true.
                    fileStationSettingsHelper.preferences.putBoolean("show_file_station_bar", Boolean.valueOf(z));
                }
                // This is reached whether the dialog was shown or the value was stored.
                CodecCapabilityManager.loadCodecSupport(context);
                return;
        }
    }
}
