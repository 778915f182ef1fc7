package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CompoundButton;

import com.motorola.readyfor.settings.FilesSettingsActivity;

/**
 * Buttons of the "disable auto convert" dialog FilesSettingsActivity shows when its HEIC auto
 * convert switch is turned off (kind 4). Confirm stores the switch off and hides the live photo
 * options; cancel turns the switch back on, which leaves the setting on.
 */
public final class AutoConvertDialogHandler extends FontProviderFactory {
    public final FilesSettingsActivity activity;
    public final CompoundButton button;
    public final int kind;

    public AutoConvertDialogHandler(FilesSettingsActivity activity, CompoundButton button, int kind) {
        this.activity = activity;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onPositive() {
        MotoDesktopLog.debug("FilesSettingsActivity", "disable auto convert confirmed");
        Utils.setAutoConvertHeicImageSwitchValue2(false);
        this.activity.viewHolder.autoConvertOptionsLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onNegative() {
        MotoDesktopLog.debug("FilesSettingsActivity", "disable auto convert cancelled");
        // The listener sees the switch on again and stores true, as it was.
        this.button.setChecked(true);
    }
}
