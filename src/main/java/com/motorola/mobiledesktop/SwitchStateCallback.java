/*
 * Reacts to a state change by refreshing a settings switch from stored state rather than from the
 * checked argument, with the type code picking the activity. Code 0 resets the
 * FilesSettingsActivity switch to its settings manager's enabled flag on the calling thread. Any
 * other code reads the file union transfer flag and posts the update to the UI thread of
 * UnionShareSwitchActivity.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.settings.share.UnionShareSwitchActivity;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

public final class SwitchStateCallback implements StateListener2 {
    public final int type;
    /**
     * Cast by branch to FilesSettingsActivity or UnionShareSwitchActivity, so it must match the
     * type code.
     */
    public final SettingsBaseActivity activity;

    public SwitchStateCallback(SettingsBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean checked) {
        switch (this.type) {
            case 0: {
                FilesSettingsActivity filesSettingsActivity = (FilesSettingsActivity) this.activity;
                boolean enabled = filesSettingsActivity.settingsManager.isEnabled();
                filesSettingsActivity.viewHolder.switchView.setChecked(enabled);
                return;
            }
            default: {
                UnionShareSwitchActivity unionShareSwitchActivity = (UnionShareSwitchActivity) this.activity;
                boolean isFileUnionTransferEnabled = DeviceFeatures.isFileUnionTransferEnabled(unionShareSwitchActivity.shareManager.context);
                // SwitchRunnable with code 13 carries the flag and the activity, and the switch
                // update runs there on the UI thread.
                unionShareSwitchActivity.runOnUiThread(new SwitchRunnable(13, isFileUnionTransferEnabled, unionShareSwitchActivity));
                return;
            }
        }
    }
}
