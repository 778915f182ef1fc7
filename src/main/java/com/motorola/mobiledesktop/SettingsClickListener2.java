/*
 * Sends a click to one of six fragment actions chosen by an integer fixed at construction, so
 * several views can share this class with different codes. Codes 0 to 4 map to back, unpair
 * dialog, disconnect, notification settings and share hub settings in that order.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.dashboard.DeviceSettingsFragment;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int action;
    public final DeviceSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                this.fragment.onToolbarBackClicked(view);
                break;
            case 1:
                this.fragment.showUnpairDialog(view);
                break;
            case 2:
                this.fragment.onDisconnectClicked(view);
                break;
            case 3:
                this.fragment.openNotificationSettings(view);
                break;
            case 4:
                this.fragment.openShareHubSettings(view);
                break;
            // Any other code, including negatives, goes to clipboard sharing.
            default:
                this.fragment.onClipboardSharingClicked(view);
                break;
        }
    }

    public SettingsClickListener2(DeviceSettingsFragment deviceSettingsFragment, int n) {
        this.action = n;
        this.fragment = deviceSettingsFragment;
    }
}
