/*
 * Handles clicks on rows of the global settings screen, with the kind fixed at construction
 * choosing which settings activity opens. Most kinds start the target activity with an explicit
 * Intent and then mark the clicked row as the selected view on the hosting activity. The
 * device-name row instead launches through the activity's result launcher, carrying the current
 * device model as an extra.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.account.AccountSettingsActivity;
import com.motorola.readyfor.display.ui.SettingsActivity;
import com.motorola.readyfor.settings.AISearchSettingsActivity;
import com.motorola.readyfor.settings.BluetoothSettingActivity;
import com.motorola.readyfor.settings.EditDeviceNameDialogActivity;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyfor.settings.GlobalSettingsActivity;
import com.motorola.readyfor.settings.MessageSettingsActivity;
import com.motorola.readyfor.settings.MoreSettingActivity;
import com.motorola.readyfor.settings.NotificationsActivity;
import com.motorola.readyfor.settings.PrivacyImproveUsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final GlobalSettingsActivity activity;

    public SettingsClickListener(GlobalSettingsActivity globalSettingsActivity, int i) {
        this.kind = i;
        this.activity = globalSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = GlobalSettingsActivity.DEFAULT_MODE;
        GlobalSettingsActivity globalSettingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Kind 0 marks the row as selected before starting account settings, the reverse
                // of the order the other rows use.
                globalSettingsActivity.setSelectedView(view);
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) AccountSettingsActivity.class));
                return;
            case 1:
                // The notification row is the one a blink_id start makes blink: the blink stops
                // before the notifications screen starts (SettingsBaseActivity's animation).
                globalSettingsActivity.cancelBlinkAnimation();
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) NotificationsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 2:
                // Kinds 2 to 6, 8 and the default all follow one pattern: start the activity
                // first, then call setSelectedView with the clicked row.
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) MessageSettingsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 3:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) MoreSettingActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 4:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) SettingsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 5:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) FilesSettingsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 6:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) PrivacyImproveUsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            case 7:
                Intent intent = new Intent(globalSettingsActivity, (Class<?>) EditDeviceNameDialogActivity.class);
                // The model is passed under the "device_name" key. This row is launched through
                // activityLauncher rather than startActivity, and it is never marked as the
                // selected view.
                intent.putExtra("device_name", globalSettingsActivity.deviceModel);
                globalSettingsActivity.activityLauncher.launch(intent);
                return;
            case 8:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) BluetoothSettingActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
            // Any kind above 8, or a negative one, opens the AI search settings.
            default:
                globalSettingsActivity.startActivity(new Intent(globalSettingsActivity, (Class<?>) AISearchSettingsActivity.class));
                globalSettingsActivity.setSelectedView(view);
                return;
        }
    }
}
