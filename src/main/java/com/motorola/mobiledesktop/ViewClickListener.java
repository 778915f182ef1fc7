package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.desktop.settings.SettingsActivity;
import com.motorola.readyfor.dashboard.AIRootFragment;

/**
 * Click listener chosen by kind. AIRootFragment's toolbar: kind 0 the back icon (leaves the
 * screen as the back key does), kind 1 the three-dots button (opens its menu). Kind 2:
 * SettingsActivity's notification switch, as NotificationsClickListener's all_rl: without listener
 * access and with sharing off the system access screen opens, otherwise sharing is turned over
 * (onResume reads the switch back from InstantSharingManager).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AIRootFragment) this.target).handleBack();
                return;
            case 1:
                ((AIRootFragment) this.target).showThreeDotsMenu();
                return;
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                InstantSharingManager manager = InstantSharingManager.getInstance(settingsActivity);
                if (!Utils.isScNotificationListenerAccessGranted(settingsActivity) && !manager.ntfEnabled) {
                    Utils.requestNotificationListenerAccess(settingsActivity);
                    return;
                }
                manager.notifyStateChanged(1, !manager.ntfEnabled, true);
                return;
        }
    }
}
