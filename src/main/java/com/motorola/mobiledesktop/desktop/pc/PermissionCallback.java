package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.RadioStateTracker;

/**
 * PcActivity's listener of its permission and switch check: the first missing permission group is
 * requested from the screen; switches are left to the screen's prompts; the device rows follow the
 * result.
 */
public final class PermissionCallback extends RadioStateTracker {
    public final PcActivity activity;

    public PermissionCallback(PcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setActive(boolean granted) {
        activity.binding.mainView.deviceListView.setEnabled(granted);
        activity.binding.cliView.deviceListCLIView.setEnabled(granted);
    }

    @Override
    public void updatePermissions(String[] permissions, boolean needRationale) {
        activity.requestPermissions(permissions, 1);
    }
}
