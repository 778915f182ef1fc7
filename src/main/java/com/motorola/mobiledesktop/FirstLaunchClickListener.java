/*
 * One click listener class serves the buttons of the first-launch permission screen, and kind
 * chooses the action. The actions are: open settings, go back, request or confirm permissions,
 * finish the screen, or switch on Bluetooth and Wi-Fi.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;

public final class FirstLaunchClickListener implements View.OnClickListener {
    public final int kind;
    public final FirstLaunchPermissionActivity activity;

    public FirstLaunchClickListener(FirstLaunchPermissionActivity firstLaunchPermissionActivity, int i) {
        this.kind = i;
        this.activity = firstLaunchPermissionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FirstLaunchPermissionActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Utils.openSettings(activity);
                break;
            case 1:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2:
                if (!activity.checker.isAllPermissionGranted()) {
                    MotoDesktopLog.debug("FirstLaunchPermissionActivity", "allPermissionAndSwitch required permission result false. ");
                    activity.permissionLauncher.launch(activity.checker.getDeniedPermissions());
                } else {
                    activity.refreshUI();
                }
                // Set whether the denied permissions were requested or were already all granted,
                // so the press is recorded in both cases.
                activity.clickedAllow = true;
                break;
            case 3:
                activity.finishSelf();
                break;
            // Every kind above 3 lands here. It asks for both radios, flags the request on the
            // activity, and stores the checkbox state as auto_turn_on unless
            // FeatureFlags.isRestricted is set.
            default:
                BluetoothToggler.enableBluetooth(activity);
                BluetoothToggler.enableWifi(activity);
                activity.wifiBtRequested = true;
                Boolean boolValueOf = Boolean.valueOf(activity.binding.commonSwitchCheckBox.isChecked());
                if (!FeatureFlags.isRestricted) {
                    SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "auto_turn_on", boolValueOf);
                }
                break;
        }
    }
}
