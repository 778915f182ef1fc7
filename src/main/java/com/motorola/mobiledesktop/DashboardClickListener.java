package com.motorola.mobiledesktop;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;

/**
 * Clicks of the add-other-devices screen. kind 0 is the toolbar's navigation button (the same
 * back as the system back key, BackPressHandler kind 1), 1 the cancel button: the screen closes
 * without saving the selection (done saves it, ClickActionListener3 kind 11).
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final AddOtherDevicesFragment fragment;

    public DashboardClickListener(AddOtherDevicesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.executeBack();
            return;
        }
        QuickSettingsNavigator.popBackStack2(NavHostFragment.findNavController(this.fragment));
    }
}
